package app.quavinor

import app.appointment.FormViewModelBase

// Normaliza el texto del campo excluyendo espacios sobrantes
class TrimFieldAction(val model: FormViewModelBase) : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
        // Ignores the Boolean and copies getSurname(), trimmed, into setDocument on every call.
        model.setDocument(model.getSurname().trim())
    }
}
