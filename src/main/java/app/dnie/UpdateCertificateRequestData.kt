package app.dnie

import app.analytics.logEvent
import app.analytics.AnalyticsEvent
import app.ui.error.ErrorType
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

suspend fun DnieViewModel.updateCertificateRequestData(request: CertificateRequest) {
    // The single request is wrapped in an array for saveRequests; on success, certificate is
    // cleared and loading stopped before isConfirmed is set.
    coroutineContext.saveRequests(arrayOf(request)).observe(onNext = {
        certificate.value = null
        setLoading(false)
        isConfirmed.value = true
        logEvent(AnalyticsEvent.DniProcess, mapOf("dniProcess" to "onRequestSuccess"))

    }, onError = { exception ->
        Log2.error("Error saving request data to DB:\n" + exception)
        handleError(exception, ErrorType.CERT_REQUEST)
    })
}
