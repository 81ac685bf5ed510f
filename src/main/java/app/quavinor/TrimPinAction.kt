package app.quavinor

import app.appointment.FormViewModelBase
import functions.OneArgFunction

class TrimPinAction(
    private val viewModel: FormViewModelBase,
) : OneArgFunction {
    /**
     * The Boolean argument is only cast, never read; the trimmed city becomes the province.
     */
    override fun invoke(p1: Any?) {
        p1 as Boolean
        viewModel.setProvince(viewModel.getCity().trim())
    }
}
