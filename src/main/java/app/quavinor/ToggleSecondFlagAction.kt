/*
 * Boolean change callback that sets the form's status to AddressFieldMapper applied to the current
 * request state's value.
 */
package app.quavinor

import app.appointment.FormViewModelBase
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.AddressFieldMapper

class ToggleSecondFlagAction(
    private val formState: FormViewModelBase,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val currentState = formState.getRequestState()
        formState.setStatus(AddressFieldMapper(currentState.value))
    }
}
