package app.quavinor

import app.appointment.FormViewModelBase
import app.codec.ErrorReporter

class TextInputHandler(
    private val formState: FormViewModelBase,
) : (String) -> Unit {
    /**
     * Each change replaces the certificate state with ErrorReporter.update of the current state
     * and the text.
     */
    override fun invoke(text: String) {
        val currentId = formState.getState()
        formState.setCertificateState(ErrorReporter.update(currentId, text))
    }
}
