package app.request.ui

import app.raus.RausState

/**
 * Stores the new text in description and clears its error, so an old error goes away on
 * edit.
 */
class PostalCodeChangeHandler(
    private val viewModel: RausState
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.description = it
        viewModel.setAttemptsValue(null)
    }
}
