package app.quavinor

import app.appointment.FormViewModelBase
import functions.OneArgFunction

class UpdatePinAction(
    private val viewModel: FormViewModelBase,
) : OneArgFunction {
    override fun invoke(p1: Any?) {
        // A non-String argument throws; the value reaches setCity untrimmed.
        p1 as String
        viewModel.setCity(p1)
    }
}
