/*
 * Saves the given certificate requests through the navigator, cast to AuthRemoteSource. On success
 * it publishes the same list to certificateRequests. On error the list is not published; the
 * failure is logged and setVisibility(true) is called.
 */
package app.certdetails

import app.certstore.AuthRemoteSource
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import app.logging.Log2

internal suspend fun CertificatesListViewModel.updateCertificatesStatusTask(list: List<CertificateRequest>) {
    val typedNavigator = navigator as AuthRemoteSource
    typedNavigator.saveRequests(list.toTypedArray()).observe(
        {
            setProcessing(false)
            certificateRequests.value = list
        },
        {
            Log2.logger.error("Error updating certificates status in DB:\n$it")
            setProcessing(false)
            setVisibility(true)
        }
    )
}
