/*
 * Stores every edited value directly as the view model's city, with no filtering or length check.
 */
package app.quavinor

import app.appointment.FormViewModelBase

class UpdatePinAction(
    private val viewModel: FormViewModelBase,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        // The value reaches setCity untrimmed.
        p1 as String
        viewModel.setCity(p1)
    }
}
