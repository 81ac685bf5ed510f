package app.quavinor

import app.appointment.FormViewModelBase
import field.FieldValue

// Combina el valor actual con el texto introducido y lo guarda
class UpdateFieldAction(val model: FormViewModelBase) : (String) -> Unit {
    override fun invoke(input: String) {
        // Reads getRequestState() and writes setStatus, the reverse of RefreshStatusAction.
        model.setStatus(FieldValue.withValue(model.getRequestState(), input))
    }
}
