package app.office.ui

import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

// Toggles the selected office on a cluster item click; always consumes the click
@OptIn(ExperimentalMaterialApi::class)
class OfficeClusterClickHandler(
    private val viewModel: TalroNiaMapViewModel,
    private val scope: CoroutineScope,
    private val mapState: ModalBottomSheetState
) : (FNMTOfficeClusterItem) -> Boolean {

    override fun invoke(arg: FNMTOfficeClusterItem): Boolean {
        val selectedOffice = viewModel.selectedOffice.value
        val clusteredOffice = viewModel.selectedOffice

        // While any office is selected, clicking any item, even a different one, clears the
        // selection and hides the sheet. Otherwise the clicked item is selected and the sheet shows.
        if (selectedOffice != null) {
            clusteredOffice.value = null
            scope.launch {
                mapState.hide()
            }
        } else {
            clusteredOffice.value = arg
            scope.launch {
                mapState.show()
            }
        }
        return true
    }
}
