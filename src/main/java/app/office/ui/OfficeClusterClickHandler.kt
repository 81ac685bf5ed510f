package app.office.ui

import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import f0.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Toggles the selected office on a cluster item click; always consumes the click
class OfficeClusterClickHandler(
    private val viewModel: TalroNiaMapViewModel,
    private val scope: CoroutineScope,
    private val mapState: f0_2
) : (FNMTOfficeClusterItem) -> Boolean {

    override fun invoke(arg: FNMTOfficeClusterItem): Boolean {
        val selectedOffice = viewModel.selectedOffice.value
        val clusteredOffice = viewModel.selectedOffice

        // While any office is selected, clicking any item, even a different one, clears the
        // selection and runs i(). Otherwise the clicked item is selected and j() runs.
        if (selectedOffice != null) {
            clusteredOffice.value = null
            scope.launch {
                mapState.i()
            }
        } else {
            clusteredOffice.value = arg
            scope.launch {
                mapState.j()
            }
        }
        return true
    }
}
