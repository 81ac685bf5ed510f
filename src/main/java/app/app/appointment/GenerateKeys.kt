/*
 * Entry point of the appointment request chain. After the key pair is generated, DNIe requests go
 * to requestEmailValidation, whose success saves the request data, while other types go to
 * generateCsr, which sends the request. Failures in this step are logged and passed to the view
 * model's handleError.
 */
package app.appointment

import androidx.lifecycle.viewModelScope
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import kotlinx.coroutines.launch
import app.logging.Log2
import app.model.AppointmentType
import app.utils.observe

/**
 * Generates the key pair for the request, then requests email validation for DNIe
 * requests or generates the CSR for any other validation type.
 */
suspend fun generateKeys(
    viewModel: FormsViewModel,
    certificateRequest: CertificateRequest,
) {
    val keyPairFlow = viewModel.certificateRequestApi.generateKeyPair(certificateRequest)
    keyPairFlow.observe(
        { keyPairData: KeyPairWithRequestData ->
            val requestData = keyPairData.certificateRequestData
            // The stored validation type string is compared with the enum name, so it must hold
            // exactly that name to take the email path.
            if (requestData.validationType == AppointmentType.DNIE.name) {
                viewModel.viewModelScope.launch {
                    requestEmailValidation(viewModel, keyPairData)
                }
            } else {
                viewModel.scope.launch {
                    generateCsr(viewModel, keyPairData)
                }
            }
        },
        {
            Log2.logError("Error generating key pair for appointment request:\n$it")
            viewModel.handleError(it)
        }
    )
}
