package app.appointment

import app.ui.error.ErrorViewModel

/**
 * Button callback of the form's generic error dialog: closes the dialog. ClearFormState is its
 * dismiss counterpart.
 */
class ClearFormError(private val viewModel: ErrorViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
    }
}

/** Dismiss callback of the form's generic error dialog: closes the dialog. */
class ClearFormState(private val viewModel: ErrorViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
    }
}
