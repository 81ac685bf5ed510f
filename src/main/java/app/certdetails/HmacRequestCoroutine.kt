/*
 * Gets the server date from the repository and feeds each result to a HmacDateCollector bound to
 * this request and model, suspending until the flow ends.
 */
package app.certdetails

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel

suspend fun hmacRequestCoroutine(
    model: CertificateDetailsViewModel,
    request: CertificateRequest,
) {
    val serverDateFlow = model.certificateRepository.getServerDate()
    serverDateFlow.collect(HmacDateCollector(request, model))
}
