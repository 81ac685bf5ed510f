package app.quavinor

import app.appointment.FormViewModelBase
import app.document.transformarDocumento
import functions.OneArgFunction

class PinValidationListener(
    private val viewModel: FormViewModelBase,
) : OneArgFunction {
    override fun invoke(p1: Any?) {
        val value = p1 as String
        // The raw input is transformed against the current request before it is stored as the
        // document.
        viewModel.setDocument(transformarDocumento(viewModel.getRequest(), value))
    }
}
