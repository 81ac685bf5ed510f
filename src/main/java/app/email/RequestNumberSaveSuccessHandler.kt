package app.email

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class RequestNumberSaveSuccessHandler(
    private val viewModel: EmailConfirmedViewModel,
    private val request: CertificateRequest,
    private val requestNumber: String
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // The held copy takes the saved number; the request comes with the saved status.
        viewModel.certificateRequest.value =
            request.copy(requestNumber = requestNumber)


        viewModel.setLoading(false)
    }
}
