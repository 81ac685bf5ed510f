/*
 * Text callback that passes each new string unchanged to inputState.setName.
 */
package app.quavinor

import app.appointment.FormViewModelBase

class TextChangeHandler2(val inputState: FormViewModelBase) : (String) -> Unit {
    override fun invoke(p1: String) {
        inputState.setName(p1)
    }
}
