/*
 * Serves as the text-change callback for an email field: input of at most 20 characters with no
 * other-symbol character is stored in the shared state and clears the session.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase
import java.util.regex.Pattern

class EmailInputHandler(
    private val viewModel: CertificateViewModelBase,
    private val emailState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(text: String) {
        if (text.length <= 20) {
            // Rejects input containing symbol characters such as emoji
            val p = Pattern.compile("[\\p{So}]")
            if (!p.matcher(text).find()) {
                emailState.value = text
                viewModel.clearSession()
            }
        }
        // Runs on every call, including rejected input.
        viewModel.onStop()
    }
}
