package app.quavinor

import app.appointment.FormViewModelBase
import app.codec.ErrorReporter

// Recalcula el estado a partir del estado actual al cambiar el campo
class RefreshStatusAction(val model: FormViewModelBase) : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
        // Ignores the Boolean and recomputes the request state from getStatus() on every call.
        model.setRequestState(ErrorReporter.report(model.getStatus()))
    }
}
