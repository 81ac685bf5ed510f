package app.request.ui

import app.raus.RausState

/**
 * Shows the generic error dialog when the existing-request check fails.
 */
class ShowErrorStateAction(private val viewModel: RausState) : () -> Unit {
    override fun invoke() {
        viewModel.showErrorView()
    }
}
