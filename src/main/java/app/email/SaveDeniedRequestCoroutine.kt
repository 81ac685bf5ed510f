/*
 * Saves a single request through the repository, wrapped in a one-element array. It routes the
 * outcome to the denied-save handlers: on success the request is published, and on failure the
 * error is logged and the error view is shown.
 */
package app.email

import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

suspend fun saveDeniedRequestCoroutine(
    viewModel: EmailConfirmedViewModel,
    request: CertificateRequest,
) {
    // Guarda la solicitud en la base de datos
    viewModel.repository.saveRequests(
        arrayOf(request)
    ).observe(
        DeniedSaveSuccessHandler(viewModel, request),
        DeniedSaveErrorHandler(viewModel)
    )
}
