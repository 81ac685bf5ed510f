package app.quavinor

import app.appointment.FormViewModelBase
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.AddressFieldMapper

// Recalcula el estado a partir del estado actual al cambiar el campo
class RefreshStatusAction(val model: FormViewModelBase) : (Boolean) -> Unit {
    override fun invoke(input: Boolean) {
        // Ignores the Boolean and recomputes the request state from getStatus() on every call.
        // AddressFieldMapper trims it and flags it when empty.
        model.setRequestState(AddressFieldMapper(model.getStatus().value))
    }
}
