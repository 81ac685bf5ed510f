/*
 * Passes each new text string unchanged to the form view model's setSurname.
 */
package app.quavinor

import app.appointment.FormViewModelBase

internal class CanTextChangeHandler(
    private val viewModel: FormViewModelBase,
) : Function1<String, Unit> {
    override fun invoke(it: String) {
        viewModel.setSurname(it)
    }
}
