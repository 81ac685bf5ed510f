package app.quavinor

import app.appointment.CertificateViewModelBase
import androidx.compose.runtime.MutableState

// Borra el campo y limpia el límite de reintentos
class ClearFieldAction(val model: CertificateViewModelBase, val text: MutableState<String>) : () -> Unit {
    override fun invoke() {
        // Leaves an empty string, never null, then resets the retry limit.
        text.value = ""
        model.setRetryLimit(null)
    }
}
