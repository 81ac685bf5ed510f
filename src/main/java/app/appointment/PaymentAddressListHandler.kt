package app.appointment

import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel

/**
 * Can be passed as a (List<PaymentAddressModel>) -> Unit callback. It forwards the list unchanged
 * to setAttachments.
 */
class PaymentAddressListHandler(
    private val paymentAddressViewModel: PaymentAddressViewModel
) : (List<PaymentAddressModel>) -> Unit {
    override fun invoke(addressList: List<PaymentAddressModel>) {
        paymentAddressViewModel.setAttachments(addressList)
    }
}
