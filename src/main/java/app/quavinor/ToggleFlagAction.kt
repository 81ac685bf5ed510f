/*
 * Boolean change callback that replaces the form's certificate state with AddressFieldMapper
 * applied to the current state's value.
 */
package app.quavinor

import app.appointment.FormViewModelBase
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.AddressFieldMapper

class ToggleFlagAction(
    private val formState: FormViewModelBase,
) : (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        val currentState = formState.getState()
        formState.setCertificateState(AddressFieldMapper(currentState.value))
    }
}
