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
    // Writes the number and status by request id and DNI; the in-memory request gets them only
    // through the success handler.
    viewModel.repository.updateRequestStatus(request, codeCPR, requestNumber, status)
        .onSuccess(
            RequestNumberSaveSuccessHandler(viewModel, request.copy(requestStatus = status), requestNumber))
        .onFailure(
            RequestNumberSaveErrorHandler(viewModel)
        )
}
