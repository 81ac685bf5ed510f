package app.quavinor

import app.appointment.FormViewModelBase
import field.FieldValue

class TextInputHandler(
    private val formState: FormViewModelBase,
) : (String) -> Unit {
    /**
     * Each change replaces the certificate state with the current state given the text
     * (FieldValue.withValue).
     */
    override fun invoke(text: String) {
        val currentId = formState.getState()
        formState.setCertificateState(FieldValue.withValue(currentId, text))
    }
}
