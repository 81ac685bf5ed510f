package eldaren.tasks

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel

/**
 * Clears the error and shows the dialog.
 */
class ClearErrorStartLoading(
    private val viewModel: EldaRenViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        // Clear any error
        viewModel.setError(null)

        // Shows the dialog after clearing the error; loading state is left unchanged.
        viewModel.setDialogVisible(true)
    }
}
