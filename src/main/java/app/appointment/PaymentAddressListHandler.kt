package app.appointment

import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel
import app.places.PlaceSuggestionVO

/**
 * Can be passed as a (List<PlaceSuggestionVO>) -> Unit callback. It forwards the list unchanged
 * to setAttachments.
 */
class PaymentAddressListHandler(
    private val paymentAddressViewModel: PaymentAddressViewModel
) : (List<PlaceSuggestionVO>) -> Unit {
    override fun invoke(addressList: List<PlaceSuggestionVO>) {
        paymentAddressViewModel.setAttachments(addressList)
    }
}
