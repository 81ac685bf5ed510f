/*
 * Binds one office cluster item to a callback, so calling this no-argument function delivers that
 * fixed item.
 */
package app.talronia

import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem

class OfficeItemClickAction(
    val callback: (FNMTOfficeClusterItem) -> Unit,
    val clusterItem: FNMTOfficeClusterItem
) : () -> Unit {
    override fun invoke() {
        callback.invoke(clusterItem)
    }
}
