/*
 * Handles a failed request-number update by logging the throwable and turning loading off. It then
 * lets the view model's applyError try to handle the error first, passing actions that set loading
 * back to true.
 */
package app.email

import app.logging.Log2
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class RequestNumberSaveErrorHandler(
    private val viewModel: EmailConfirmedViewModel
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Log2.error("Error updating request number in DB:\n$p1")

        viewModel.setLoading(false)

        // The generic error view appears only when applyError returns false. It gets the
        // clear-error-and-load actions and a true flag.
        if (!viewModel.applyError(
                p1,
                SetLoadingTrueAction(viewModel),
                SetLoadingTrueRetryAction(viewModel)
            )
        ) {
            viewModel.showErrorView(
                ClearErrorAndSetLoadingAction(viewModel),
                ClearErrorAndSetLoadingRetryAction(viewModel),
                true
            )
        }
    }
}
