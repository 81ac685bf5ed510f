/*
 * Submits a certificate request for the given key pair and request data, deriving the email type
 * and box type codes from the onboarding type. A result with a missing request code or number
 * counts as corrupted and shows an error view that offers a retry. Otherwise the sent data is
 * copied with the returned number and stored by a launched update. The corrupted, success and
 * failure outcomes each log their own analytics event.
 */
package app.dnie

import app.cert.RequestIdentifier
import app.logging.Log2
import app.model.CertificateStatus
import onboarding.OnboardingType
import app.ui.error.ErrorEvents
import app.ui.error.ErrorType
import app.analytics.logEvent
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import kotlinx.coroutines.launch

internal suspend fun DnieViewModel.sendRequestToFnmt(
    keyPairWithRequestData: KeyPairWithRequestData,
    certificateType: String,
    reasonRevocation: String,
    onBoardingType: OnboardingType,
) {
    val repository = certificateRepository

    // CITIZEN and ADMINISTRATIVE share the same codes, so REPRESENTATIVE is the only type that
    // gets "REPR" and "PJ1". Neither when has an else branch, so a new OnboardingType value will
    // not compile until both mappings cover it.
    val emailType = when (onBoardingType) {
        OnboardingType.CITIZEN, OnboardingType.ADMINISTRATIVE -> "F"
        OnboardingType.REPRESENTATIVE -> "REPR"
    }

    val typeBox = when (onBoardingType) {
        OnboardingType.CITIZEN, OnboardingType.ADMINISTRATIVE -> "PF1"
        OnboardingType.REPRESENTATIVE -> "PJ1"
    }

    repository.requestCertificate(
        certificateRequestData = keyPairWithRequestData.certificateRequestData,
        certificateType = certificateType,
        reasonRevocation = reasonRevocation,
        emailType = emailType,
        typeBox = typeBox,
        nif = keyPairWithRequestData.certificateRequestData.nif
    ).collect {
        // Null and empty strings both count as missing. For example, a request code of "" with any
        // request number gives a null identifier and the corrupted path.
        it.onSuccess { result ->
            val identifier = if (
                result.requestCode.isNullOrEmpty() || result.requestNumber.isNullOrEmpty()
            ) {
                null
            } else {
                RequestIdentifier(
                    code = result.requestCode,
                    number = result.requestNumber
                )
            }
            if (identifier == null) {
                logEvent(ErrorEvents.Corrupted.event, emptyMap())
                Log2.instance.log("Error requesting certificate for DNIe because of corrupted data:\n$result")
                // The retry callback resets state and restarts the request with the same three
                // arguments, while the second callback only resets state.
                showErrorView(
                    {
                        resetState()
                        startCertificateRequest(
                            keyPairWithRequestData,
                            certificateType,
                            reasonRevocation
                        )
                    },
                    ::resetState,
                    false,
                )
            } else {
                logEvent(ErrorEvents.Success.event, emptyMap())
                // Keeps the sent request data and adds the returned number, moving the
                // status to PENDING_VALIDATION.
                val request = keyPairWithRequestData.certificateRequestData.copy(
                    requestNumber = identifier.number,
                    requestStatus = CertificateStatus.PENDING_VALIDATION.name,
                )
                // The document update runs in its own coroutine, so collection does not wait for
                // the save to finish.
                scope.launch {
                    updateCertificateRequestDocument(request)
                }
            }
        }.onFailure { e ->
            logEvent(ErrorEvents.Failure.event, emptyMap())
            Log2.instance.log("Error requesting certificate for DNIe:\n$e")
            handleError(e, ErrorType.CERT_REQUEST)
        }
    }
}
