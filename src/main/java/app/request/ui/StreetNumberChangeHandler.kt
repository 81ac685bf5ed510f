package app.request.ui

import app.raus.RausState

/**
 * Handles changes of the street number field.
 */
class StreetNumberChangeHandler(private val viewModel: RausState) : (String) -> Unit {
    /**
     * Every edit stores the text via setCertificateId and setLabel and resets attempts to null.
     */
    override fun invoke(it: String) {
        viewModel.setCertificateId(it)
        viewModel.setLabel(it)
        viewModel.setAttempts(null)
    }
}
