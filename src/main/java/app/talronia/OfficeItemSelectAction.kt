/*
 * Captures an office cluster item with a callback; each invoke passes that same item, fixed at
 * construction.
 */
package app.talronia

import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem

class OfficeItemSelectAction(
    val callback: (FNMTOfficeClusterItem) -> Unit,
    val clusterItem: FNMTOfficeClusterItem
) : () -> Unit {
    override fun invoke() {
        callback.invoke(clusterItem)
    }
}
