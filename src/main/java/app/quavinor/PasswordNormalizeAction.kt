package app.quavinor

import app.appointment.CertificateViewModelBase
import androidx.compose.runtime.MutableState
import java.util.Locale

// Normaliza el texto de la contraseña/código a mayúsculas y espacios simples y limpia el límite de reintentos
class PasswordNormalizeAction(val model: CertificateViewModelBase, val text: MutableState<String>) : (String) -> Unit {
    /**
     * Runs on every edit, so each keystroke also resets the retry limit to null.
     */
    override fun invoke(input: String) {
        // Locale.ROOT avoids locale-specific case rules. Example: " ab\t c" becomes " AB C",
        // because whitespace is collapsed but not stripped.
        val normalizedText = input.uppercase(Locale.ROOT).replace("\\s+".toRegex(), " ")
        text.value = normalizedText
        model.setRetryLimit(null)
    }
}
