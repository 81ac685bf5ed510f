package app.office.ui

import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem

/**
 * Content type of each office row: every row is of one kind, so none is given (null), as the lazy
 * list's items(list) does by default.
 */
class ListItemGetter(private val offices: List<FNMTOfficeClusterItem>) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = null
}
