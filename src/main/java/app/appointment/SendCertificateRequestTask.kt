/*
 * Sends a certificate request built from the key pair's request data and the given phone, then
 * collects the resulting flow of results. The validation type and the applicant type are mapped to
 * fixed codes before the call. Each successful result starts SaveCertificateRequestDataTask in the
 * view model's scope, so saving runs outside this collection. Any exception is logged and passed
 * to handleError.
 */
package app.appointment

import app.logging.Log2
import app.model.AppointmentType
import onboarding.OnboardingType
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import kotlinx.coroutines.launch
import androidx.lifecycle.viewModelScope

class SendCertificateRequestTask(
    private val formsViewModel: FormsViewModel,
    private val keyPairData: KeyPairWithRequestData,
    private val phone: String,
    private val applicantType: OnboardingType
) {
    suspend fun run() {
        with(keyPairData) {
            formsViewModel.certificateRepository.requestCertificate(
                certificateRequestData.dni,
                certificateRequestData.lastName,
                certificateRequestData.email,
                phone,
                certificateRequestData.associatedEmail,
                when (AppointmentType.parse(certificateRequestData.validationType)) {
                    // This when lists every AppointmentType value and has no else branch, so a new
                    // value will not compile until it is mapped here.
                    AppointmentType.APPOINTMENT -> "PRESENCIAL"
                    AppointmentType.DNIE -> "DNIE"
                    AppointmentType.VIDEOCALL -> "VIDEOID"
                },
                formsViewModel.navigatorManager.defaultParams.nif,
                when (applicantType) {
                    // Citizen and administrative applicants get the same codes in both mappings,
                    // and only representatives differ.
                    OnboardingType.CITIZEN -> "F"
                    OnboardingType.ADMINISTRATIVE -> "F"
                    OnboardingType.REPRESENTATIVE -> "REPR"
                },
                when (applicantType) {
                    OnboardingType.CITIZEN -> "PF1"
                    OnboardingType.ADMINISTRATIVE -> "PF1"
                    OnboardingType.REPRESENTATIVE -> "PJ1"
                },
            ).collect { result ->
                // On success the request data is stored locally in a separate coroutine
                if (result.isSuccess) {
                    // Launching the task instead of calling run directly lets collection go on
                    // without waiting for the save to finish.
                    formsViewModel.viewModelScope.launch {
                        SaveCertificateRequestDataTask(formsViewModel, keyPairData).run()
                    }
                }

                result.exceptionOrNull()?.let { exception ->
                    Log2.error("Error requesting certificate for appointment validation:\n$exception")

                    formsViewModel.handleError(exception)
                }
            }
        }
    }
}
