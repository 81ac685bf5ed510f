/*
 * Turns a generated key pair into an encoded CSR. On success it launches the task that sends the
 * certificate request. On error it logs the failure and hands the exception to the view model.
 */
package app.appointment

import androidx.lifecycle.viewModelScope
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import kotlinx.coroutines.launch
import app.logging.Log2
import onboarding.OnboardingType
import app.utils.observe

suspend fun generateCsr(
    viewModel: FormsViewModel,
    keyPairData: KeyPairWithRequestData,
) {
    val csrFlow = viewModel.certificateRequestApi.generateCsr(keyPairData)
    csrFlow.observe(
        { encodedCsr: String ->
            val applicantType = OnboardingType.parse(viewModel.navigatorManager.defaultParams.onBoardingTypeName)

            viewModel.viewModelScope.launch {
                SendCertificateRequestTask(viewModel, keyPairData, encodedCsr, applicantType).run()
            }
        },
        {
            Log2.logError("Error generating CSR for appointment request:\n$it")
            viewModel.handleError(it)
        }
    )
}
