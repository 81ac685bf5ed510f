package app.quavinor

import app.appointment.PaymentViewModelBase

// Guarda el texto introducido y limpia el error
class UpdateAndRefreshAction(val form: PaymentViewModelBase) : (String) -> Unit {
    override fun invoke(input: String) {
        form.setMessage(input)
        // On every edit the error is cleared after the message is stored.
        form.clearError()
    }
}
