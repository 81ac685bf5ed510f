package eldaren.tasks

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel

/**
 * Clears the error and hides the dialog.
 */
class ClearErrorStopLoading(
    private val viewModel: EldaRenViewModel
) : Function0<Unit> {
    /**
     * Clears the error and hides the dialog; loading state is left unchanged here.
     */
    override operator fun invoke() {
        viewModel.setError(null)
        viewModel.setDialogVisible(false)
    }
}
