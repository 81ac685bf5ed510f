package app.quavinor

import app.appointment.FormViewModelBase

class TrimInputAction(
    private val pinField: FormViewModelBase
) : (Boolean) -> Unit {
    /**
     * Trims whitespace around the stored postal code whether focus was gained or lost.
     */
    override fun invoke(focused: Boolean) {
        pinField.setCity(pinField.getPostalCode().trim())
    }
}
