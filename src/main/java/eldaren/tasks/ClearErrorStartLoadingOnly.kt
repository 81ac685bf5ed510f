package eldaren.tasks

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel

/**
 * Clears the error and shows the dialog.
 */
class ClearErrorStartLoadingOnly(
    private val viewModel: EldaRenViewModel
) : Function0<Unit> {
    /**
     * Clears the error, then shows the dialog; loading state is left unchanged.
     */
    override fun invoke() {
        viewModel.setError(null)
        viewModel.setDialogVisible(true)
    }
}
