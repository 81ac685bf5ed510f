package app.request.ui

import app.raus.RausState

/**
 * Updates the state with the new text.
 */
class StreetChangeHandler(private val viewModel: RausState) : (String) -> Unit {
    /**
     * Stores the text in serial and resets length to null on every edit.
     */
    override fun invoke(it: String) {
        viewModel.serial = it
        viewModel.length = null
    }
}
