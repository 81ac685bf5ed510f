/*
 * Marks the request with the given id as PENDING_IDENTIFICATION through
 * UpdateStatusForRequestWithEmail, which is invoked right after it is built. After that, loading
 * stops, dark mode turns on and a DniProcess analytics event with no parameters is logged. On
 * failure, the error is logged and passed to handleError instead.
 */
package app.appointment

import app.certstore.UpdateStatusForRequestWithEmail
import app.analytics.AnalyticsEvent
import app.analytics.logEvent
import app.logging.Log2
import app.model.CertificateStatus
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

class UpdateDnieRequestStatusTask(
    private val formsViewModel: FormsViewModel,
    private val requestId: String,
) {
    suspend fun run() {
        UpdateStatusForRequestWithEmail(
                formsViewModel.resourceProvider,
                requestId,
                CertificateStatus.PENDING_IDENTIFICATION.name
        )()
            .observe(
                {
                    formsViewModel.setLoading(false)
                    formsViewModel.setDarkMode(true)

                    // The event is logged only in the non-error callback, so a failed status
                    // update records no event.
                    logEvent(AnalyticsEvent.DniProcess, emptyMap())
                },
                onError = { exception ->
                    Log2.error("Error saving dnie certificate request status in DB:\n$exception")

                    formsViewModel.handleError(exception)
                },
            )
    }
}
