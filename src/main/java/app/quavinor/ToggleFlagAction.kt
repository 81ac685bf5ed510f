package app.quavinor

import app.appointment.FormViewModelBase

class ToggleFlagAction(
    private val formState: FormViewModelBase,
) : (Boolean) -> Unit {
    /**
     * The checked argument is ignored; the new certificate state derives only from the current
     * one.
     */
    override fun invoke(checked: Boolean) {
        val currentState = formState.getState()
        formState.setCertificateState(a1.k_2.M(currentState))
    }
}
