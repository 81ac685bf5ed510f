/*
 * Text callback that passes each received string unchanged to inputState.setPostalCode.
 */
package app.quavinor

import app.appointment.FormViewModelBase

class TextInputHandler2(val inputState: FormViewModelBase) : (String) -> Unit {
    override fun invoke(p1: String) {
        inputState.setPostalCode(p1)
    }
}
