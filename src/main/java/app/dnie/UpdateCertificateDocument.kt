/*
 * Stores the request's document and, only on success, launches a separate coroutine to save the
 * rest of the request; failures are logged and passed to handleError as CERT_REQUEST.
 */
package app.dnie

import app.ui.error.ErrorType
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import kotlinx.coroutines.launch

suspend fun DnieViewModel.updateCertificateRequestDocument(request: CertificateRequest) {
    // The data save is launched in scope, so this function does not wait for it, and errors from
    // that save go to updateCertificateRequestData's own handler.
    coroutineContext.updateDocumentForDnieRequest(request).observe(onNext = {
            setLoading(false)
            // Once the document is stored, save the remaining request data in a new coroutine
            scope.launch { updateCertificateRequestData(request) }

        }, onError = { exception ->
            Log2.error("Error updating document for certificate request to DB:\n$exception")
            handleError(exception, ErrorType.CERT_REQUEST)
        })
}
