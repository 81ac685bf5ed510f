/*
 * Converts each entered value with transformarDocumento against the view model's current request
 * and stores the result as the document.
 */
package app.quavinor

import app.appointment.FormViewModelBase
import app.document.transformarDocumento

class PinValidationListener(
    private val viewModel: FormViewModelBase,
) : (String) -> Unit {
    override fun invoke(p1: String) {
        val value = p1 as String
        viewModel.setDocument(transformarDocumento(viewModel.getRequest(), value))
    }
}
