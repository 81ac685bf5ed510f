/*
 * Looks up a certificate request by id and builds an outgoing request from the cached DNIe data
 * and the navigation params. It then hands that request, together with the stored signature, to
 * key generation in a new coroutine. A failed lookup is sent to handleError as a
 * certificate-request error.
 */
package app.dnie

import app.certstore.AuthRemoteSource
import app.model.AppointmentType
import app.model.CertificateStatus
import app.ui.error.ErrorType
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import kotlinx.coroutines.launch

internal suspend fun DnieViewModel.sendRequest(certificateRequestId: Long) {
    val localSource: AuthRemoteSource = coroutineContext as AuthRemoteSource
    localSource.getRequestById(certificateRequestId).collect {
        it.onSuccess { cert ->
            val api = activityRef
            // If there is no certificate or no DNIe data, every text field becomes an empty string
            // and associatedEmail becomes false, so a request is still built.
            val dnie = getCertificate()?.dnieData
            val request = api.buildRequest(
                id = cert.id,
                dni = dnie?.dni.orEmpty(),
                name = dnie?.name.orEmpty(),
                lastName = dnie?.lastName.orEmpty(),
                secondLastName = dnie?.secondLastName.orEmpty(),
                email = dnie?.email.orEmpty(),
                associatedEmail = dnie?.associateEmail ?: false,
                address = dnie?.address.orEmpty(),
                city = dnie?.city.orEmpty(),
                province = dnie?.province.orEmpty(),
                country = dnie?.country.orEmpty(),
                postalCode = dnie?.postalCode.orEmpty(),
                validationType = AppointmentType.DNIE.name,
                requestDate = dnie?.contractDate.orEmpty(),
                requestStatus = CertificateStatus.PENDING_EMAIL_VALIDATION.name,
                nif = navigatorManager.params.nif,
                onboardingType = navigatorManager.params.onBoardingTypeName,
            )
            val publicKey = getCertificate()?.signature.orEmpty()
            // Started with launch rather than awaited, so the collector moves on without waiting
            // for key generation to finish.
            scope.launch { GenerateKeysContinuation.run(this@sendRequest, request, publicKey) }
        }.onFailure { e -> handleError(e, ErrorType.CERT_REQUEST) }
    }
}
