/*
 * Looks up a certificate request by the user's identity data and turns the result into Compose
 * state flags that the email confirmation screen reads through the overridden getters.
 * getCertificateRequestData is the entry point: it raises loading, observes the repository, and
 * ends on one of three paths: already confirmed, expired and denied, or request number saved with
 * PENDING_IDENTIFICATION status. Both save helpers receive this view model and run in their own
 * coroutines on the injected scope. The error flag stays set until clearError is called, and
 * initial stays true until dismissInitial.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel

import android.icu.util.Calendar
import androidx.compose.runtime.mutableStateOf
import datasource.AuthDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import app.analytics.logEvent
import app.ui.error.ErrorType
import kotlinx.coroutines.launch
import app.model.AppointmentType
import app.model.CertificateStatus
import app.certstore.AuthRemoteSource
import app.utils.CertRequestManager
import app.utils.observe
import app.email.saveDeniedRequestCoroutine
import app.email.saveRequestNumberCoroutine
import viewmodels.BaseEmailConfirmedViewModel

class EmailConfirmedViewModel(
    repository: AuthRemoteSource,
    private val scope: CertRequestManager
) : BaseEmailConfirmedViewModel() {

    /**
     * Exposes the injected remote source under the AuthDataSource type; it is the source queried
     * for request data.
     */
    val repository: AuthDataSource = repository

    /**
     * Each flag is Compose state, so composables that read it through the getters below recompose
     * when it changes.
     */
    private val loading = mutableStateOf(value = false)
    private val initial = mutableStateOf(value = true)
    private val emailVerified = mutableStateOf(value = false)
    val certificateRequest = mutableStateOf<CertificateRequest?>(value = null)
    private val error = mutableStateOf(value = false)
    private val alreadyConfirmed = mutableStateOf(value = false)
    private val expired = mutableStateOf(value = false)

    override fun getCertificateRequestData(
        dni: String,
        email: String,
        lastName: String,
        requestNumber: String,
        nif: String
    ) {
        setLoading(true)
        scope.launch {
            // Of the onNext paths, only the already-confirmed one clears loading here; the other
            // two pass the request to a save helper and leave loading as it is.
            repository.getRequestWithData(dni, email, lastName, nif).observe(
                onNext = { data ->
                    // The request number is stored when the link is first confirmed.
                    if (data.requestNumber.isNotEmpty()) {
                        setLoading(false)
                        alreadyConfirmed.value = true
                        return@observe
                    }
                    val isRequestExpired = runCatching {
                        expired.value = Calendar.getInstance().timeInMillis > data.validUntil.toLong()
                        isExpired()
                    }.onFailure {
                        it.printStackTrace()
                    }.getOrDefault(false)
                    // An expired request still waiting for email validation is marked as denied
                    if (isRequestExpired && data.requestStatus == CertificateStatus.PENDING_EMAIL_VALIDATION.name) {
                        val deniedRequest = data.copy(requestStatus = CertificateStatus.DENIED.name)
                        scope.launch {
                            saveDeniedRequestCoroutine(this@EmailConfirmedViewModel, deniedRequest)
                        }
                        return@observe
                    }
                    when (AppointmentType.parse(data.validationType)) {
                        AppointmentType.VIDEOCALL -> logEvent(ErrorType.VideoCall, emptyMap())
                        AppointmentType.APPOINTMENT -> logEvent(ErrorType.Appointment, emptyMap())
                        else -> Unit
                    }
                    val identificationStatus = CertificateStatus.PENDING_IDENTIFICATION.name
                    scope.launch {
                        saveRequestNumberCoroutine(this@EmailConfirmedViewModel, data, dni, requestNumber, identificationStatus)
                    }
                },
                onError = { throwable ->
                    timber.log.Timber.e("Error getting certificate request data from DB:\n$throwable")
                    setLoading(false)
                    this@EmailConfirmedViewModel.error.value = true
                }
            )
        }
    }

    override fun isLoading(): Boolean = loading.value
    override fun isInitial(): Boolean = initial.value
    override fun isEmailVerified(): Boolean = emailVerified.value
    override fun getCertificateRequest(): CertificateRequest? = certificateRequest.value
    override fun hasError(): Boolean = error.value
    override fun isAlreadyConfirmed(): Boolean = alreadyConfirmed.value
    override fun isExpired(): Boolean = expired.value

    override fun clearError() {
        error.value = false
    }

    override fun setEmailVerified(value: Boolean) {
        emailVerified.value = value
    }

    override fun dismissInitial() {
        initial.value = false
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }
}
