package app.quavinor

import app.appointment.FormViewModelBase

class ToggleSecondFlagAction(
    private val formState: FormViewModelBase,
) : (Boolean) -> Unit {
    /**
     * The checked argument is ignored; the new status derives only from the current request state.
     */
    override fun invoke(checked: Boolean) {
        val currentState = formState.getRequestState()
        formState.setStatus(a1.k_2.M(currentState))
    }
}
