/*
 * Fetches statuses for the given requests from the repository and collects each result with a
 * StatusForCertificatesCollector bound to the model and router, suspending until the flow
 * completes.
 */
package app.certdetails

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import app.onboarding.NavigationRouter

internal suspend fun statusForCertificatesCoroutine(
    model: CertificatesListViewModel,
    requests: List<CertificateRequest>,
    statusListener: NavigationRouter,
) {
    val flow = model.certificateRepository.getStatuses(requests)
    flow.collect(
        StatusForCertificatesCollector(
            model,
            statusListener,
        ),
    )
}
