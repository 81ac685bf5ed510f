/*
 * Saves one certificate request through the model's auth data source; on a response it stores that
 * same request in the model and reapplies its parameters, and on failure it logs, clears
 * processing and shows the error view.
 */
package app.certdetails

import app.certstore.AuthRemoteSource
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import app.logging.Log2
import app.utils.observe

suspend fun certificateStatusUpdateCoroutine(
    model: CertificateDetailsViewModel,
    request: CertificateRequest,
) {
    val flow = (model.authDataSource as AuthRemoteSource).saveRequests(arrayOf(request))
    flow.observe(
        onNext = { response ->
            model.setProcessing(false)
            model._certificateRequest.value = request
            CertificateDetailsViewModel.applyRequestParams(request, model)
        },
        onError = { error ->
            Log2.error("Error updating certificates status in DB:\n$error")
            model.setProcessing(false)
            model.showErrorView()
        },
    )
}
