/*
 * Collects server-date results for one certificate request: a success starts the certificate
 * download with the server's sign text and operation date, and a failure is logged, processing is
 * cleared and the error goes to the model's handler, falling back to the generic error view.
 */
package app.certdetails

import androidx.lifecycle.viewModelScope
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ServerDateResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import app.logging.Log2

class HmacDateCollector(
    private val request: CertificateRequest,
    private val model: CertificateDetailsViewModel,
) : FlowCollector<Result<ServerDateResponseModel>> {
    override suspend fun emit(
        value: Result<ServerDateResponseModel>,
    ) {
        if (value.isSuccess) {
            val serverDateResponse = value.getOrThrow()
            val textToSign = serverDateResponse.textCondition
            val date = serverDateResponse.operationDate
            // Launched in the model's scope so emit returns at once and the download runs apart
            // from the date flow; processing is not cleared on this path.
            model.viewModelScope.launch {
                DownloadCertificateAction(model, request, textToSign, date).execute()
            }
        }
        // A Result is either success or failure, so only one of the two branches runs for each
        // emission.
        val error = value.exceptionOrNull()
        if (error != null) {
            Log2.error("Error getting server date for HMAC:\n$error")
            model.setProcessing(false)
            val handled = model.applyError(
                error,
                {
                    model.setLoadingDetail(true)
                },
                {
                    model.setActionDone(true)
                },
            )

            if (!handled) {
                model.showErrorView(
                    { model.setLoadingDetail(true) },
                    { model.setActionDone(true) },
                    true,
                )
            }
        }
    }
}
