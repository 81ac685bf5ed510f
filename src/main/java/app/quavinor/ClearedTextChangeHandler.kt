/*
 * Text-change callback: stores the new text in the shared state, then resets the view model's
 * retry limit and max items to null.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase

class ClearedTextChangeHandler(
    private val viewModel: CertificateViewModelBase,
    private val textState: MutableState<String>,
) : (String) -> Unit {
    override fun invoke(text: String) {
        textState.value = text
        viewModel.setRetryLimit(null)
        viewModel.setMaxItems(null)
    }
}
