/*
 * Boolean callback that ignores its argument, reads getEmail() from inputState, trims the
 * surrounding whitespace and passes the result to setPostalCode.
 */
package app.quavinor

import app.appointment.FormViewModelBase

class TrimmedInputHandler(val inputState: FormViewModelBase) : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) {
        inputState.setPostalCode(
            inputState.getEmail().trim(),
        )
    }
}
