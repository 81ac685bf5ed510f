/*
 * Accepts edited PIN text only up to six characters and then clears the retry limit; a
 * seven-character value is dropped and the state keeps its old text.
 */
package app.quavinor

import app.appointment.CertificateViewModelBase
import androidx.compose.runtime.MutableState
import functions.OneArgFunction

class PinLengthFilter(
    private val viewModel: CertificateViewModelBase,
    private val pinText: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        if (p1.length <= 6) {
            pinText.value = p1
            viewModel.setRetryLimit(null)
        }
    }
}
