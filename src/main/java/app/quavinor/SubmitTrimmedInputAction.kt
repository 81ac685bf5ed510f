/*
 * Submit handler that stores the trimmed text as the phone, and when the model then reports
 * isRequired(), runs the callback and passes on that text.
 */
package app.quavinor

import app.appointment.CertificateViewModelBase
import app.appointment.PaymentViewModelBase
import androidx.compose.runtime.MutableState

// Recorta espacios del código o credencial introducido y avanza la operación
class SubmitTrimmedInputAction(val model: CertificateViewModelBase, val form: PaymentViewModelBase, val onSubmit: () -> Unit, val text: MutableState<String>) : () -> Unit {
    override fun invoke() {
        model.setPhone(text.value.trim())
        if (model.isRequired()) {
            val trimmedText = text.value.trim()
            // The callback runs before setPaymentInfo, which receives false.
            onSubmit()
            form.setPaymentInfo(trimmedText, false)
        }
    }
}
