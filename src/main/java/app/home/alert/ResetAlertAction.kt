/*
 * Clears the home error, then makes the restore dialog visible, in that order.
 */
package app.home.alert

import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel

class ResetAlertAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(
            null
        )
        viewModel.setRestoreDialogVisible(
            restoreDialogVisible = true
        )
    }
}
