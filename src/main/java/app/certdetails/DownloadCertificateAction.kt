/*
 * Downloads a certificate for a request using a PIN and alias. It stores the downloaded data on a
 * copy of the request and hands that copy to certificateStatusUpdateCoroutine on the view model's
 * scope. Each emitted Result is handled as it arrives. On success it logs an analytics event for
 * video-call or DNIe validation, tries to read the expiry date, and continues with or without it.
 * On failure it clears processing and lets applyError handle the exception, falling back to the
 * generic error view.
 */
package app.certdetails

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.launch
import app.analytics.logEvent
import app.analytics.AnalyticsEvent
import app.model.AppointmentType
import app.logging.Log2
import app.certs.PkiUtils
import app.utils.Base64Decoder

internal class DownloadCertificateAction(
    private val viewModel: CertificateDetailsViewModel,
    private val request: CertificateRequest,
    private val pin: String,
    private val alias: String
) {

    suspend fun execute() {
        viewModel.certificateRepository.download(
            request,
            pin,
            alias
        ).collect {
            // result is decoded with Base64Decoder and parsed below, and it is stored unchanged as
            // downloadedP7 on both paths.
            it.onSuccess { result ->
                if (request.validationType == AppointmentType.VIDEOCALL.name) {
                    logEvent(
                        event = AnalyticsEvent.VideocallDownload,
                        params = mapOf(Pair("downloadService", "onSuccess"))
                    )
                }
                // Enum names are distinct, so at most one of the two analytics events fires for a
                // given validationType.
                if (request.validationType == AppointmentType.DNIE.name) {
                    logEvent(
                        event = AnalyticsEvent.DnieDownload,
                        params = mapOf(Pair("downloadService", "onSuccess"))
                    )
                }
                try {
                    // Only the first parsed certificate's notAfter is used. It is formatted as
                    // day/month/year in the device locale, for example 31/12/2027.
                    val expirationDate = SimpleDateFormat(
                        "dd/MM/yyyy",
                        Locale.getDefault()
                    ).format(
                        PkiUtils.parseCertificates(Base64Decoder.decode(result))[0].notAfter
                    )

                    val newRequest = request.copy(
                        downloadedP7 = result,
                        certificateExpirationDate = expirationDate
                    )

                    // The status update runs in its own coroutine on the view model's scope, so
                    // collect continues without waiting for it.
                    viewModel.scope.launch {
                        certificateStatusUpdateCoroutine(viewModel, newRequest)
                    }

                } catch (e: Throwable) {
                    // Keep the certificate even if its expiration date cannot be read
                    val newRequest = request.copy(
                        downloadedP7 = result
                    )

                    viewModel.scope.launch {
                        certificateStatusUpdateCoroutine(viewModel, newRequest)
                    }
                }
            }
            it.onFailure { exception ->
                Log2.error("Error getting status for certificates:\n$exception")
                viewModel.setProcessing(false)
                // When applyError returns false, the generic error view is shown with the same two
                // callbacks and a true flag.
                if (!viewModel.applyError(
                        exception,
                        { viewModel.setLoadingDetail(true) },
                        { viewModel.setActionDone(true) }
                    )) {
                    viewModel.showErrorView(
                        { viewModel.setLoadingDetail(true) },
                        { viewModel.setActionDone(true) },
                        true
                    )
                }
            }
        }
    }

}
