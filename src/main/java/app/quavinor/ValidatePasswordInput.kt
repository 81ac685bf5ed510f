package app.quavinor

import app.appointment.CertificateViewModelBase
import androidx.compose.runtime.MutableState
import java.util.regex.Pattern

// Acepta el texto si no supera 20 caracteres ni contiene símbolos y después notifica al modelo
class ValidatePasswordInput(val model: CertificateViewModelBase, val text: MutableState<String>) : (String) -> Unit {
    override fun invoke(input: String) {
        // Rejects input over 20 UTF-16 chars or with an Other Symbol character such as most emoji.
        if (input.length <= 20 && !Pattern.compile("[\\p{So}]").matcher(input).find()) {
            // Rejected input leaves text unchanged and skips clearSession.
            text.value = input
            model.clearSession()
        }
        // onStop runs for every input, whether accepted or rejected.
        model.onStop()
    }
}
