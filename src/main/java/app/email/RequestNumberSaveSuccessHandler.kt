package app.email

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class RequestNumberSaveSuccessHandler(
    private val viewModel: EmailConfirmedViewModel,
    private val request: CertificateRequest,
    private val requestNumber: String
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        // Only requestNumber changes on the held copy; codeCPR and status stay as in the original
        // request.
        viewModel.certificateRequest.value =
            request.copy(requestNumber = requestNumber)


        viewModel.setLoading(false)
    }
}
