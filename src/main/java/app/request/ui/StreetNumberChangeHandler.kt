package app.request.ui

import app.raus.RausState

/**
 * Handles changes of the street number field.
 */
class StreetNumberChangeHandler(private val viewModel: RausState) : (String) -> Unit {
    /**
     * Every edit stores the text via setCertificateId, searches it and resets attempts to null.
     */
    override fun invoke(it: String) {
        viewModel.setCertificateId(it)
        viewModel.search(it)
        viewModel.setAttempts(null)
    }
}
