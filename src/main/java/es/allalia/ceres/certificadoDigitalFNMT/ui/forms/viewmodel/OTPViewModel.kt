/*
 * Requests a one-time code for a phone number and then checks the code the user typed, keeping
 * progress and error state in Compose state holders. setPaymentInfo runs RequestOtpFlow, and
 * setPaymentDetails checks the code's format before running ValidatePhoneFlow. While either flow
 * runs, `loading` is true; `requestEnabled` is false only while a request flow runs. A code
 * reported as "VALIDATED" with a non-null certId starts SavePhoneNumberTask. Failures go to
 * handleError, which hands them to applyError or shows a retry dialog.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.appointment.PaymentViewModelBase
import app.appointment.SavePhoneNumberTask
import app.certstore.AuthRemoteSource
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPValidationEntity
import app.remote.flows.OtpRepositoryImpl
import app.remote.flows.RequestOtpFlow
import app.remote.flows.ValidatePhoneFlow
import java.util.regex.Pattern
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.model.ErrorDialogState
import repository.OtpRepository
import timber.log.Timber
import app.utils.CertRequestManager

/**
 * Both flows cast `repository` to OtpRepositoryImpl, so any other OtpRepository implementation
 * throws ClassCastException when a flow is built.
 */
class OTPViewModel(
    private val repository : OtpRepository,
    val config : AuthRemoteSource,
    private val scope : CertRequestManager
): PaymentViewModelBase() {

    /**
     * `typedCode` is written by setMessage and read by getMessage; `codeError` holds a string
     * resource id, or null when no error is shown.
     */
    private val typedCode = mutableStateOf("")
    private val codeError = mutableStateOf<Int?>(null)

    /**
     * The accessors cross over: `loading` is written by setOtpSent and read by isValid, while
     * `otpSent` is written by setLoading and read by isSubmitting.
     */
    private val loading = mutableStateOf(false)
    private val otpSent = mutableStateOf(false)
    private val validating = mutableStateOf(false)
    private val requestEnabled = mutableStateOf(true)

    // UI state accessors
    override fun isSubmitting() = otpSent.value
    override fun isValid() = loading.value
    override fun isDone() = validating.value
    override fun isRetryable() = requestEnabled.value
    override fun getMessage() = typedCode.value
    override fun getCode() = codeError.value

    // Requests an OTP for the phone number; a silent request leaves the sent state untouched
    override fun setPaymentInfo(phone: String, silent: Boolean){
        viewModelScope.launch {
            val request = OTPRequestEntity(phone)
            // onCompletion runs when the flow ends normally, fails or is cancelled, so `loading`
            // and `requestEnabled` are always restored after the request.
            val flow = flow(RequestOtpFlow(repository as OtpRepositoryImpl, request)).onStart {
                setOtpSent(true)
                requestEnabled.value = false
            }.onCompletion {
                setOtpSent(false)
                requestEnabled.value = true
            }
            flow.collect {
                // A non-silent success sets `otpSent` through setLoading(true), which makes
                // isSubmitting true; a silent request leaves that state as it was.
                it.onSuccess { resp ->
                    if(!silent) setLoading(true)
                }

                it.onFailure { t ->
                    Timber.e("Error on OTP request:\n$t")
                    handleError(t)
                }
            }
        }
    }
    override fun clearError(){
        // Resetting the resource id to null hides any code error message.
        setCode(null)
    }

    // UI state data set
    override fun setLoading(loading: Boolean) { otpSent.value = loading }
    override fun setCompleted(completed: Boolean){ validating.value = completed }
    override fun setMessage(message: String) { typedCode.value = message }
    override fun setCode(code: Int?){ codeError.value = code }

    fun setOtpSent(sent: Boolean){ loading.value = sent }

    /**
     * `loading` is reset first so progress stops even when a dialog is shown. When applyError
     * returns true, no dialog is shown. Otherwise a dismissible dialog appears, and both of its
     * callbacks call setError(null).
     */
    fun handleError(t: Throwable){
        setOtpSent(false)
        if(applyError(t)) return
        showDismissible(
            ErrorDialogState(
                errorTitle = R.string.cert_req_phone_nr_error_title,
                errorBody = R.string.cert_req_phone_nr_error_body,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_phone_nr_error_retry_button,
                errorPrimaryButtonCallback = { setError(null) },
                errorDismissCallback = { setError(null) },
            )
        )
    }

    // Validates the 6-digit OTP code; once validated, launches the follow-up task for the certificate
    override fun setPaymentDetails(certId: Long?, phone: String, code: String, dni: String) {
        // matches() tests the whole string, so with the length check "123456" passes, while
        // "12a456" and "12345" set the invalid-code error without a network call.
        val validInputRegex = Pattern.compile("^[0-9]+")

        val matcher = validInputRegex.matcher(code)
        val correctCodeByLength = code.length == 6
        if(matcher.matches() && correctCodeByLength) {
            viewModelScope.launch {
                val request = OTPValidationEntity(phone, code)
                val flow = flow(ValidatePhoneFlow(repository as OtpRepositoryImpl, request)).onStart {
                    setOtpSent(true)
                }.onCompletion {
                    setOtpSent(false)
                }

                flow.collect {
                    it.onSuccess { resp ->
                        if (resp.state == "VALIDATED") {
                            if (certId != null) {
                                // The task runs on the injected CertRequestManager rather than on
                                // viewModelScope and receives this view model as an argument.
                                scope.launch { SavePhoneNumberTask(this@OTPViewModel, certId, dni, phone).run() }
                            } else {
                                // A missing certId after a successful validation uses the generic
                                // error path.
                                handleError(Throwable("certId is NULL!!"))
                            }
                        } else {
                            setCode(R.string.cert_req_code_verif_invalid_error)
                        }
                    }

                    it.onFailure { t ->
                        Timber.e("Error on OTP validation:\n$t")
                        handleError(t)
                    }
                }
            }
        }
        else setCode(R.string.cert_req_code_verif_invalid_error)
    }
}
