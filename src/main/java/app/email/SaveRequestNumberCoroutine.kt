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
    viewModel.repository.updateRequestStatus(request, codeCPR, requestNumber, status)
        .onSuccess(
            RequestNumberSaveSuccessHandler(viewModel, request, requestNumber))
        .onFailure(
            RequestNumberSaveErrorHandler(viewModel)
        )
}
