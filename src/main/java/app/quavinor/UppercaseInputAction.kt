/*
 * Handles new input by storing its uppercased, trimmed form, then clearing the model's city and
 * session.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase
import java.util.Locale

class UppercaseInputAction(
    private val pinField: CertificateViewModelBase,
    private val pinValue: MutableState<String>
) : (String) -> Unit {
    override fun invoke(input: String) {
        // Locale.ROOT keeps case mapping locale-independent; "ab " becomes "AB".
        val uppercased = input.uppercase(Locale.ROOT)
        pinValue.value = uppercased.trim()
        pinField.setCity(null)
        pinField.clearSession()
    }
}
