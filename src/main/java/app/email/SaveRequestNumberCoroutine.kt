package app.email

import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

suspend fun saveRequestNumberCoroutine(
    viewModel: EmailConfirmedViewModel,
    request: CertificateRequest,
    codeCPR: String,
    requestNumber: String,
    status: String
) {
    // Writes these fields by request id; the in-memory request gets the new number only through
    // the success handler.
    viewModel.repository.updateRequestNumber(request.id, codeCPR, requestNumber, status)
        .observe(
            RequestNumberSaveSuccessHandler(viewModel, request, requestNumber),
            RequestNumberSaveErrorHandler(viewModel)
        )
}
