/*
 * Clears any error from the view model and then shows the dialog when invoked.
 */
package eldaren.tasks

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel

class ClearErrorStartLoadingAlt(
    private val viewModel: EldaRenViewModel
) : Function0<Unit> {
    override fun invoke() {
        viewModel.setError(null)
        viewModel.setDialogVisible(true)
    }
}
