package app.melsavio.job

import app.certstore.AuthRemoteSource
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import kotlinx.coroutines.launch

/**
 * Obtiene la petición de certificado para su instalación
 * @param requestId Request ID
 * @param certType Certificate type
 * @param callback Posterior code
 */
suspend fun InstallCertificateViewModel.getCertificateRequest(
    requestId: Long,
    certType: String,
    callback: (MelsaVioViewModel) -> Unit
) {
    // tracker must be an AuthRemoteSource, or this cast throws ClassCastException before any
    // request is made.
    val result = (tracker as AuthRemoteSource).getRequestById(requestId)

    // Storing runs in a new coroutine on scope, so this returns before callback runs. Errors are
    // logged and shown with the request context.
    result.observe(
        onNext = { request -> this.scope.launch { storeCertificateRequest(request, certType, callback) } },
        onError = {
            Log2.e("Error getting certificate request for installation:\n$it")
            this.showErrorDialog(
                it,
                listOf("getCertificateRequest", certType, requestId)
            )
        })
}
