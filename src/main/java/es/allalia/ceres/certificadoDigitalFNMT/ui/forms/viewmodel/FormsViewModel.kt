/*
 * Validates the fields of a certificate request form: DNI/NIE, CAN, PIN, last name, phone, two
 * emails, an email OTP and two passwords. Each validator writes a Compose state flag and puts a
 * string resource id, or null, into one of two error slots. The overridden base-class getters and
 * setters expose these flags under unrelated names; for example, isEnabled returns dniValid.
 * Accepted values are copied into navigatorManager.defaultParams. Checks that need the server are
 * launched on scope, passing this ViewModel to helper functions. The OTP check instead collects a
 * repository flow on viewModelScope and clears the submitting flag through handleError on failure.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel

import android.content.SharedPreferences

import app.appointment.checkDnieEmailExists
import app.appointment.checkRequestWithDniNieExists
import app.appointment.ClearFormError
import app.appointment.ClearFormState
import app.appointment.CertificateViewModelBase
import app.appointment.generateKeys
import app.appointment.UpdateDnieRequestStatusTask

import app.model.AppointmentType
import app.model.CertificateStatus
import app.model.ErrorDialogState
import onboarding.OnboardingType
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.utils.CertRequestManager

import datasource.AuthDataSource
import repository.CertificateRepository
import api.CertificateRequestApi
import g.AppContext
import app.logging.Log2 as AppLogger
import app.certstore.AuthRemoteSource

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

import java.util.Calendar
import java.util.Locale
import java.util.regex.Pattern

import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * remoteConfigManager is a plain constructor parameter, not a property, and only the initializer
 * of remoteEmailRequired reads it.
 */
class FormsViewModel(
    val certificateRepository: CertificateRepository,
    val certificateRequestApi: CertificateRequestApi,
    val resourceProvider: AuthRemoteSource,
    private val preferencesHolder: AppContext,
    val scope: CertRequestManager,
    remoteConfigManager: RemoteConfigHolder,
    val navigatorManager: NavigationRouter,
) : CertificateViewModelBase() {

    /**
     * Public, and also aliased by loadingStateLive, so getLiveState returns this same LiveData
     * instance.
     */
    val loadingState = MutableLiveData<Boolean>(false)

    override fun onStart() {
        // postValue queues the write to the main thread, so observers see false only after the
        // current main-thread work finishes.
        loadingState.postValue(false)
    }

    /**
     * errorRes holds the first field's error and errorRes2 the second's. Both validators and
     * onStop write through these setters.
     */
    override fun onStop() {
        setRetryLimit(null)
        setMaxItems(null)
    }

    override fun isChecked(): Boolean {
        return termsAccepted.value
    }
    override fun getLiveState(): LiveData<Boolean> {
       return loadingStateLive
    }
    override fun isLoading(): Boolean {
        return submitting.value
    }

    override fun isSaved(): Boolean {
        // Fixed at construction: the remote config's associateEmail, or false when no config is
        // loaded; later config changes are not seen.
        return remoteEmailRequired
    }

    override fun isEnabled(): Boolean {
        // dniValid is written only by setUserId, so this reflects the CAN check, not the DNI/NIE
        // check in loadItems.
        return dniValid.value
    }

    override fun isVisible(): Boolean {
        // passValid comes from the first password field, and updateName reads it back through this
        // method.
        return passValid.value
    }

    override fun isReady(): Boolean {
        return emailMatch.value
    }

    override fun isActive(): Boolean {
        // emailValid comes from the first email field, and saveItem checks the confirmation field
        // only while this is true.
        return emailValid.value
    }

    override fun hasError(): Boolean {
        return emailOtpSent.value
    }

    override fun isRequired(): Boolean {
        return phoneValid.value
    }

    override fun isExpanded(): Boolean {
        return lastNameValid.value
    }

    override fun getTitle(): String {
        return validationCode.value
    }

    override fun getStatus(): Int {
        return titleRes
    }

    override fun isConnected(): Boolean {
        return canContinue.value
    }

    override fun isEmpty(): Boolean {
        return pinValid.value
    }

    override fun isSelected(): Boolean {
        // processing becomes true only in updateName, when both passwords are valid and equal
        // after trimming.
        return processing.value
    }


    override fun getRetryCount(): Int? {
        return errorRes.value
    }
    override fun getMaxRetries(): Int? {
        return errorRes2.value
    }

    override fun clearSession() {
        // Only processing is reset; the other validity flags and both error slots keep their
        // values.
        processing.value = false
    }

    override fun isSessionActive(): Boolean {
        return otpEnabled.value
    }

    // Valida el DNI/NIE y su letra de control
    override fun loadItems(dniNie: String, validationType: AppointmentType, onboardingType: OnboardingType) {
        // Every path that reaches the final setRetryLimit assigns a non-null error, while format
        // errors and successful checks return earlier.
        var error: Int? = null

        if (dniNie.isNotEmpty()) {
            // The alternatives also match shorter prefixes, but the length check below needs
            // exactly 9 characters, leaving only 8 digits plus a letter, or X/Y/Z plus 7 digits
            // and a letter.
            val regex = "^(?:\\d{0,8}|\\d{8}[a-zA-Z]|[XYZxyz]\\d{0,7}|[XYZxyz]\\d{7}[A-Za-z])$"

            // Creas un patrón compilado a partir de la expresión regular.
            val pattern: Pattern = Pattern.compile(regex)

            // Utilizas el método matcher para comparar el patrón con tu cadena de entrada.
            val matcher = pattern.matcher(dniNie)
            if (! matcher.matches() || dniNie.length != 9) {
                setDniFormatError(validationType)
                return
            } else {
                // The control letter is the one at index number % 23; for example, 12345678 % 23 =
                // 14 and index 14 is Z, so 12345678Z passes. Only indices 0 to 22 are ever
                // reached.
                val dni_letters = "TRWAGMYFPDXBNJZSQVHLCKET"

                // Si es un NIF se comprueba que la letra sea correcta
                var upper = dniNie.uppercase(Locale.ROOT)
                var dni = upper[upper.length - 1]
                var result = false
                try {
                    // For an NIE the leading X/Y/Z makes toInt throw, the exception is swallowed,
                    // result stays false and the NIE check below runs.
                    result = (dni_letters[upper.substring(0, upper.length - 1).toInt() % 23] == dni)
                } catch (nfe: NumberFormatException) {
                    //do nothing
                }
                if( result) {
                    // The can argument is true on this DNI path and false on the NIE path further
                    // down.
                    launchDniValidation(dniNie, true, validationType, onboardingType)
                    return
                }

                //Nie: la letra inicial X, Y o Z se sustituye por 0, 1 o 2
                upper = dniNie.uppercase(Locale.ROOT)
                dni = upper[upper.length - 1]
                result = false
                try {
                    val number = upper.substring(0, upper.length - 1)
                        .replace("X", "0")
                        .replace("Y", "1")
                        .replace("Z", "2")
                    // For X1234567L, X becomes 0, so 01234567 parses to 1234567; then 1234567 % 23
                    // = 19 and index 19 is L. Uppercasing first lets a lowercase x be replaced as
                    // well. A DNI that failed above has nothing replaced and fails again.
                    result = (dni_letters[number.toInt() % 23] == dni)
                } catch (nfe: NumberFormatException) {
                    //do nothing
                }
                if (result) {
                    launchDniValidation(dniNie, false, validationType, onboardingType)
                    return
                }
                // Reached when the letter fails both checks; APPOINTMENT gets the DNI/NIE wording
                // and every other type the DNI-only wording.
                error = if(validationType == AppointmentType.APPOINTMENT) R.string.cert_req_insert_dni_nie_invalid_error else R.string.cert_req_insert_dni_invalid_error
            }
        } else {
            error = if(validationType == AppointmentType.APPOINTMENT) R.string.cert_req_insert_dni_nie_invalid_error else R.string.cert_req_insert_dni_invalid_error
        }
        setRetryLimit(
            error
        )
    }

    // Crea la solicitud de certificado y lanza su generación
    override fun submitRequest(dni: String,
                               lastName: String,
                               email: String,
                               associateEmail: Boolean,
                               contractDate: String,
                               validationType: AppointmentType
                               ) {
        // Sets submitting, which isLoading returns; handleError and a non-validated OTP response
        // are the shown places that clear it.
        setLoading(true)
        // For DNIE the entered dni is dropped and replaced by TEMP plus the current epoch
        // milliseconds, so each call yields a different id.
        val dniNie = if(validationType == AppointmentType.DNIE) "TEMP" + Calendar.getInstance().getTimeInMillis() else dni
        // Positional arguments: the NIF and onboarding type name come from
        // navigatorManager.defaultParams, the status starts at PENDING_EMAIL_VALIDATION and the
        // unused text fields are empty strings.
        val request = certificateRequestApi.buildRequest(
            null,
            dniNie,
            navigatorManager.defaultParams.nif,
            "",
            lastName,
            "",
            email,
            associateEmail,
            "",
            "",
            "",
            "",
            "",
            validationType.name,
            contractDate,
            CertificateStatus.PENDING_EMAIL_VALIDATION.name,
            navigatorManager.defaultParams.onBoardingTypeName
        )
        // Key generation runs on scope with this ViewModel passed in, so it can reach the
        // ViewModel's public members.
        scope.launch { generateKeys(this@FormsViewModel, request) }
    }

    override fun resetRequest() {
        titleRes = R.string.cert_req_insert_dni_continue_button
    }

    override fun setNotificationsEnabled(value: Boolean) {
        termsAccepted.value = value
    }
    override fun setToken(value: String) {
        validationCode.value = value
    }

    override fun setDarkMode(value: Boolean) {
        emailOtpSent.value = value
    }

    override fun setOfflineMode(value: Boolean) {
        canContinue.value = value
    }

    override fun setSyncEnabled(value: Boolean) {
        otpEnabled.value = value
    }

    override fun refreshData() {
        (preferencesHolder.preferences as SharedPreferences).edit().putBoolean("updateDetail", true).apply()
    }

    override fun setRetryLimit(value: Int?) {
        errorRes.value = value
    }
    override fun setMaxItems(value: Int?) {
        errorRes2.value = value
    }


    // Valida el código OTP recibido por email
    override fun validateEmailOTP(email: String, validationCode: String) {
        // matches() tests the whole input, so the code must be all digits despite the pattern
        // having no end anchor.
        val pattern: Pattern = Pattern.compile("^[0-9]+")
        val matcher = pattern.matcher(validationCode)

        // Three cases: all digits stores the token and is valid only at exactly 6 digits, so 12345
        // gets an error; other text gives an error and keeps the stored token; empty clears the
        // token and gives an error.
        when {
            matcher.matches() -> {
                setToken(validationCode)
                setRetryLimit(null)
                otpValid.value = validationCode.length == 6
                if(!otpValid.value) {
                    setRetryLimit(R.string.cert_req_email_otp_invalid_error)
                }
            }
            validationCode.length > 0 -> {
                otpValid.value = false
                setRetryLimit(R.string.cert_req_email_otp_invalid_error)
            }
            else -> {
                otpValid.value = false
                setToken("")
                setRetryLimit(R.string.cert_req_email_otp_invalid_error)
            }
        }
        if(otpValid.value) {
            setLoading(true)
            // viewModelScope cancels the collection when the ViewModel is cleared, and each flow
            // emission is handled on its own.
            viewModelScope.launch {
                val response = certificateRepository.validateEmail(email, validationCode)
                response.collect {
                    // For a Result, isSuccess and a non-null exceptionOrNull never both hold, so
                    // each emission takes only one of the two paths.
                    if (it.isSuccess) {
                        val request = it.getOrThrow()
                        // Only VALIDATED continues, to UpdateDnieRequestStatusTask on scope, with
                        // loading left on. Any other state clears loading and reports a wrong
                        // code.
                        if (request.state == "VALIDATED") {
                            scope.launch { UpdateDnieRequestStatusTask(this@FormsViewModel, email).run() }
                        } else {
                            setLoading(false)
                            setRetryLimit(R.string.cert_req_email_otp_invalid_error)
                            otpValid.value = false
                        }
                    }
                    it.exceptionOrNull()?.let { error ->
                        AppLogger.logError("Error validating email for DNIe type:\n$error")
                        // The companion handler clears loading and shows the generic dialog unless
                        // applyError reports the error as handled.
                        handleError(this@FormsViewModel, error)
                    }
                }
            }
        }
    }

    override fun updateName(pass1: String, pass2: String) {
        if(pass1.isNotEmpty()) {
            // The length counts untrimmed characters, 4 to 20 inclusive.
            passValid.value = pass1.length in 4..20
            if(!passValid.value)
                setRetryLimit(R.string.cert_download_create_pass_invalid_error )
            else
                setRetryLimit(null)
        } else {
            passValid.value = false
            setRetryLimit(R.string.cert_download_create_pass_invalid_error )
        }

        if (pass2.isNotEmpty()) {
            pass2Valid.value = pass2.length in 4..20

            if(!pass2Valid.value)
                setMaxItems(R.string.cert_download_create_pass_invalid_error)
            else
                setMaxItems(null)
        } else {
            pass2Valid.value = false
            // An empty second field shows an error only once the first is valid, so the
            // confirmation stays quiet while the first field is wrong.
            setMaxItems(if (isVisible()) R.string.cert_download_create_pass_invalid_error else null )
        }
        // processing is the only combined result; both sides are trimmed before comparing, so
        // "abcd " and "abcd" count as equal.
        if (isVisible() && pass2Valid.value) {
            if(
                pass1.trim() ==
                pass2.trim()
            ) {
                setMaxItems(null)
                processing.value = true
            }else {
                setMaxItems(R.string.cert_download_create_pass_not_matching_error)
                processing.value = false
            }
        } else {
            processing.value = false
        }
    }

    // Valida los dos emails y comprueba que coincidan
    override fun saveItem(email1: String, email2: String, validationType: AppointmentType, onboardingType: OnboardingType) {
        //Comprobar si el texto introducido tiene formato email
        val pattern =
            "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$".toPattern()
        // Reset first, so every outcome except a non-DNIE match leaves emailMatch false.
        setEmailMatch(false)
        val matcher = pattern.matcher(email1.trim())
        if(matcher.matches()) {
            setRetryLimit(null)
            emailValid.value = true
        } else {
            setRetryLimit(R.string.cert_req_insert_email_invalid_error)
            emailValid.value = false
        }

        //Comprobar si el texto introducido tiene formato email
        if(isActive()) {
            val confirmMatcher = "^[A-Z0-9a-z._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,6}$".toPattern().matcher(email2.trim())
            emailConfirmValid.value = if (confirmMatcher.matches()) {
                setMaxItems(null)
                true
            } else {
                setMaxItems(R.string.cert_req_insert_email_invalid_error)
                false
            }
            if (emailConfirmValid.value) {
                if (
                    email1.trim() ==
                    email2.trim()
                ) {
                    setMaxItems(null)
                    // For DNIE the match stays false here and checkDnieEmailExists runs on scope;
                    // setEmailMatch is public, so the match can be set from outside. Other types
                    // accept the match at once and store the email.
                    if(validationType == AppointmentType.DNIE) {
                        setEmailMatch(false)
                        scope.launch {
                            checkDnieEmailExists(
                                this@FormsViewModel,
                                email1
                            )
                        }
                    } else {
                        setEmailMatch(true)
                        navigatorManager.defaultParams.email = email1
                    }
                } else {
                    setMaxItems(R.string.cert_req_insert_email_not_matching_error)
                    setEmailMatch(false)
                }
            }
        }
    }

    // Valida el apellido
    override fun setEmail(lastName: String) {
        // Needs at least 2 characters, then only uppercase letters (accented, Ç and Ñ included),
        // apostrophes and hyphens, with at most one space between words. The pattern has no
        // case-insensitive flag, so "Garcia" fails, "DE LA ROSA" passes and "DE  LA" with two
        // spaces fails.
        if(lastName.length >=2) {
            val result = if (
                "^\\s?[A-ZÁÉÍÓÚÀÈÌÒÙÏÜÇÑ'-]+(?:\\s?[A-ZÁÉÍÓÚÀÈÌÒÙÏÜÇÑ'-]+)*\\s?$"
                    .toPattern()
                    .matcher(lastName)
                    .matches()
            ) {
                // The last name is stored only when it passes.
                navigatorManager.defaultParams.lastName = lastName
                setLastNameValid( true )
                null
            } else {
                setLastNameValid( false )
                R.string.cert_req_insert_last_name_only_letters_error
            }
            setRetryLimit(result)
        } else {
            setLastNameValid(false)
            setRetryLimit(R.string.cert_req_insert_last_name_invalid_error)
        }
    }

    fun setEmailMatch(success: Boolean) {
        emailMatch.value = success
    }
    private fun setDniValidState(bool: Boolean) {
        dniValid.value = bool
    }
    private fun setLastNameValid(bool: Boolean) {
        lastNameValid.value = bool
    }
    // Valida el número de teléfono
    override fun setPhone(number: String) {
        // First gate: the number is non-empty and either exactly "+" or parses as a Long once
        // every + is removed. "+" alone then fails the length check, since it has no digits.
        val result = if(number.isNotEmpty() && (number == "+" || number.replace("+", "").toLongOrNull() != null)) {
            var numberFix = number.replace("+","")
            // The length counts characters without +, so +34600111222 has 11 and passes.
            if (numberFix.length in 9..15) {
                // Only one leading + is allowed, so 600+111222 fails here even though the Long
                // parse passed; a leading minus sign is rejected here too.
                val pat = "^[+]?([0-9]+)?$".toPattern()
                val mat = pat.matcher(number)
                if (mat.matches()) {
                    // Stored as typed, including the leading +.
                    navigatorManager.defaultParams.phoneNumber = number
                    setPhoneValid(true)
                    null
                } else {
                    setPhoneValid(false)
                    R.string.cert_req_phone_nr_invalid_error
                }
            } else {
                setPhoneValid(false)
                R.string.cert_req_phone_nr_invalid_error
            }

        } else {
            setPhoneValid(false)
            R.string.cert_req_phone_nr_invalid_error
        }
        setRetryLimit(result)
    }
    private fun setPhoneValid(bool: Boolean) {
        phoneValid.value = bool
    }

    // Valida el PIN
    override fun setPin(pin: String) {
        // Any non-empty PIN is accepted, with no length or digit check.
        val result = if (pin.isNotEmpty()) {
            pinValid.value = true
            null
        } else {
            pinValid.value = false
            R.string.cert_req_insert_pin_invalid_error
        }
        setRetryLimit(result)
    }

    // Valida el número CAN
    override fun setUserId(can: String) {
        var error: Int? =null
        // The CAN must be exactly 6 characters and parse as an Int, so 12345a fails. The result
        // goes to dniValid, which isEnabled reads.
        if (can.length == 6) {
            if(can.toIntOrNull() == null) {
                error = R.string.cert_req_insert_can_invalid_error
                setDniValidState( false )
            } else {
                navigatorManager.defaultParams.can = can
                setDniValidState( true )
            }
        } else {
            error= R.string.cert_req_insert_can_invalid_error
            setDniValidState(  false )
        }
        setRetryLimit(error)
    }

    /**
     * Declared after the methods, but property initializers run in declaration order during
     * construction, after loadingState is set.
     */
    private val loadingStateLive: MutableLiveData<Boolean> = loadingState
    private val errorRes = mutableStateOf<Int?>(null)
    private val errorRes2 = mutableStateOf<Int?>(null)

    /**
     * Written only through setLoading and read by isLoading.
     */
    private val submitting = mutableStateOf(false)


    // CAN validation
    private val dniValid = mutableStateOf(false)

    private val processing = mutableStateOf(false)

    private val remoteEmailRequired = remoteConfigManager.remoteConfig?.associateEmail ?:  false

    private val otpEnabled = mutableStateOf(false)

    private val emailOtpSent = mutableStateOf(false)

    private val emailMatch = mutableStateOf(false)

    /**
     * Public and mutable; getStatus returns it and resetRequest restores it to the continue-button
     * text.
     */
    var titleRes = R.string.cert_req_insert_dni_continue_button

    private val emailValid = mutableStateOf(false)

    private val emailConfirmValid = mutableStateOf(false)

    /**
     * Public; isChecked reads it and setNotificationsEnabled writes it.
     */
    val termsAccepted = mutableStateOf(false)

    fun setLoading(isLoadingState: Boolean) {
        submitting.value = isLoadingState
    }

    /**
     * The validationCode parameter of validateEmailOTP shadows this property, and that function
     * writes it through setToken.
     */
    val validationCode = mutableStateOf("")
    private val passValid = mutableStateOf(false)

    private val pass2Valid = mutableStateOf(false)
    private val pinValid = mutableStateOf(false)

    private val lastNameValid = mutableStateOf(false)


    private val phoneValid = mutableStateOf(false)

    private val canContinue = mutableStateOf(false)

    /**
     * Private; it decides whether validateEmailOTP makes the network call.
     */
    private val otpValid = mutableStateOf(false)

    /**
     * The public one-argument form delegates to the companion's private two-argument handler,
     * which the class itself may call.
     */
    fun handleError(error: Throwable) = handleError(this, error)

    companion object {
        // Manejo común de errores: si no se gestiona, muestra el diálogo de error genérico
        private fun handleError(viewModel: FormsViewModel, error: Throwable) {
            // Loading is cleared first, whether or not applyError handles the error.
            viewModel.setLoading(false)
            if (!viewModel.applyError(error)) {
                // The dialog's button and dismiss callbacks are ClearFormError and ClearFormState,
                // both built with this ViewModel.
                viewModel.showDismissible(
                    ErrorDialogState(
                        errorTitle = R.string.cert_req_generic_error_title,
                        errorBody = R.string.cert_req_generic_error_body,
                        errorImageResource = R.drawable.ic_warning_error,
                        errorPrimaryButtonText = R.string.cert_req_generic_error_button,
                        errorPrimaryButtonCallback = ClearFormError(viewModel),
                        errorDismissCallback = ClearFormState(viewModel)
                    )
                )
            }
        }
    }

    private fun launchDniValidation(dni: String, can: Boolean, validationType: AppointmentType, onboardingType: OnboardingType) {
        // Runs the existing-request check on scope with an empty string as the third argument and
        // the DNI/NIE flag passed as can.
        scope.launch {
            checkRequestWithDniNieExists(
                this@FormsViewModel,
                dni,
                "",
                onboardingType,
                can,
                validationType
            )
        }
    }

    private fun setDniFormatError(validationType: AppointmentType) {
        // Used only for pattern or length failures; the wording follows the same APPOINTMENT rule
        // as the checksum error in loadItems.
        setRetryLimit(
            if (validationType == AppointmentType.APPOINTMENT) R.string.cert_req_insert_dni_nie_wrong_format_error
            else R.string.cert_req_insert_dni_wrong_format_error
        )
    }

}
