/*
 * Resets the field's text to empty and attempts to null when invoked.
 */
package app.request.ui

import app.raus.RausState

/**
 * Clears the street number field.
 */
class ClearStreetNumberAction(private val viewModel: RausState) : () -> Unit {
    override fun invoke() {
        viewModel.setCertificateId("")
        viewModel.setAttempts(null)
    }
}
