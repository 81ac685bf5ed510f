/*
 * Holds the Compose state for a payment address form: address text fields, three name FieldValues,
 * the place suggestion list and several flags. setAddress resolves a place id through
 * PlacesManager and copies its parts into the address states. setTimestamp loads a certificate
 * request through the repository and fills the name fields, trimmed, with AddressFieldMapper.
 * reset checks the fields and, when they pass, writes each one back trimmed. setExpiry adds
 * payment timing to videocall requests. updateStatusForPayedRequest saves the loaded request as
 * DOWNLOAD_READY and then raises saveDone.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel

import androidx.lifecycle.viewModelScope
import app.appointment.AddressDebounceTimer
import app.appointment.FormViewModelBase
import app.certstore.AuthRemoteSource
import g.AppContext
import datasource.AuthDataSource
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import field.FieldValue
import kotlinx.coroutines.launch
import app.logging.Log2
import app.model.AppointmentType
import app.model.CertificateStatus
import app.model.ErrorDialogState
import app.model.Outcome
import app.places.PlaceAddressVO
import app.places.PlaceSuggestionVO
import app.places.PlacesManager
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import app.utils.CertRequestManager
import app.utils.observe

class PaymentAddressViewModel(
    repository: AuthRemoteSource,
    preferences: AppContext,
    placesManager: PlacesManager,
    scope: CertRequestManager,
) : FormViewModelBase() {

    // <editor-fold desc="Fields">
    val repository: AuthDataSource = repository
    /**
     * Supplies the SharedPreferences from which getProvince reads its one-time value.
     */
    val preferences: AppContext = preferences
    val placesManager: PlacesManager = placesManager
    /**
     * Launches the coroutines for loading and saving requests; setExpiry uses viewModelScope
     * instead.
     */
    val scope: CertRequestManager = scope

    /**
     * Set only by setAddress's callback and cleared by load, so it holds the last place that was
     * resolved.
     */
    var selectedPlace: PlaceAddressVO? = null
    /**
     * Street text captured at the moment load restarts the debounce timer.
     */
    var savedAddressLine: String? = null

    private val suggestions: MutableState<List<PlaceSuggestionVO>> =
        mutableStateOf(emptyList<PlaceSuggestionVO>())

    /**
     * Starts with an empty value and flag true, the same FieldValue that AddressFieldMapper gives
     * for blank input.
     */
    private val nameField: MutableState<FieldValue> =
        mutableStateOf(FieldValue("", true))
    private val lastNameField: MutableState<FieldValue> =
        mutableStateOf(FieldValue("", true))
    private val secondLastNameField: MutableState<FieldValue> =
        mutableStateOf(FieldValue("", true))

    private val street: MutableState<String> = mutableStateOf("")
    private val block: MutableState<String> = mutableStateOf("")
    private val postalCode: MutableState<String> = mutableStateOf("")
    private val city: MutableState<String> = mutableStateOf("")
    private val province: MutableState<String> = mutableStateOf("")
    private val floor: MutableState<String> = mutableStateOf("")

    /**
     * Stays true until reset recomputes it from the current fields.
     */
    private val formValid: MutableState<Boolean> = mutableStateOf(true)
    private val loading: MutableState<Boolean> = mutableStateOf(false)
    private val editable: MutableState<Boolean> = mutableStateOf(true)
    private val retryEnabled: MutableState<Boolean> = mutableStateOf(false)
    private val saveDone: MutableState<Boolean> = mutableStateOf(false)

    private val certificateRequest: MutableState<CertificateRequest?> =
        mutableStateOf(null as CertificateRequest?)

    /**
     * Receives this view model; load cancels it and then starts it again.
     */
    val timer: AddressDebounceTimer = AddressDebounceTimer(this)

    // </editor-fold>

    // <editor-fold desc="Properties">

    override fun getAttachments(): List<PlaceSuggestionVO> = suggestions.value
    /**
     * Getter names do not match the states they read: getDocumentId returns street, getName city,
     * getSurname floor, getCity block, getPostalCode postalCode and getEmail province.
     */
    override fun getDocumentId(): String = street.value
    override fun getName(): String = city.value
    override fun getSurname(): String = floor.value
    /**
     * getStatus, getRequestState and getState return nameField, lastNameField and
     * secondLastNameField.
     */
    override fun getStatus(): FieldValue = nameField.value
    override fun getRequestState(): FieldValue = lastNameField.value
    override fun getState(): FieldValue = secondLastNameField.value
    override fun getCity(): String = block.value
    override fun getPostalCode(): String = postalCode.value
    override fun getEmail(): String = province.value

    /**
     * isLoaded reads formValid, isProcessing editable, isComplete loading, isDirty saveDone and
     * isCancelled retryEnabled.
     */
    override fun isLoaded(): Boolean = formValid.value
    override fun isProcessing(): Boolean = editable.value
    override fun isComplete(): Boolean = loading.value
    override fun isDirty(): Boolean = saveDone.value
    override fun isCancelled(): Boolean = retryEnabled.value
    override fun getRequest(): CertificateRequest? = certificateRequest.value

    // </editor-fold>

    // <editor-fold desc="Fetching logic">

    override fun load() {
        // Clears any shown suggestions and keeps the current street text before the debounce timer
        // restarts.
        setAttachments(emptyList())
        val address = getDocumentId()
        savedAddressLine = address
        selectedPlace = null
        timer.cancel()
        timer.start()
    }

    override fun setAddress(placeId: String) {
        // The success callback copies the resolved place into the form, and
        // AddressSuggestionErrorLogger handles failures.
        placesManager.getPlace(placeId, viewModelScope, {
            selectedPlace = it

            setAttachments(emptyList())

            val postalCode = selectedPlace?.postalCode ?: ""
            // Pads a 4-digit postal code with a leading zero, so "8001" becomes "08001", and
            // stores it in the postalCode state through setCity.
            setCity(if (postalCode.length == 4) "0$postalCode" else postalCode)
            // address goes to street, city to city, province to province and country to floor,
            // through the setters named on each line.
            setName(selectedPlace?.address ?: "")
            setSurname(selectedPlace?.city ?: "")
            setPostalCode(selectedPlace?.province ?: "")
            setDocument(selectedPlace?.country ?: "")
        }, AddressSuggestionErrorLogger)
    }

    override fun setTimestamp(c: Long) {
        // Set before launching and cleared in both callbacks, so a spinner bound to isComplete
        // always ends.
        loading.value = true

        scope.launch {
            val flow = repository.getRequestById(c)

            flow.observe({ request ->
                loading.value = false
                certificateRequest.value = request

                // name fills nameField, lastName fills lastNameField and secondLastName fills
                // secondLastNameField, each trimmed and flagged when blank.
                setRequestState(AddressFieldMapper(request.name))
                setStatus(AddressFieldMapper(request.lastName))
                setCertificateState(AddressFieldMapper(request.secondLastName))
            }, {
                Log2.logger.error(
                    "Error getting certificate request for installation:\n$it"
                )
                loading.value = false

                // Falls back to the generic error view only when applyError reports that it did
                // not handle the error.
                if (!applyError(it)) {
                    showErrorView()
                }
            })
        }
    }

    override fun setExpiry(c: Long) {
        viewModelScope.launch {
            val outcome = repository.getRequest(c)

            // On failure nothing is written, and the request stays as stored.
            if (outcome is Outcome.Failure) {
                Log2.logger.tag("23873847562039481025462983")
                Log2.logger.error("Failed to retrieve request with id: $c")
                return@launch
            }

            // Any outcome that is not Failure is treated as Success here.
            var certData = (outcome as Outcome.Success).value
            // Only VIDEOCALL requests get their payment timing updated.
            if (AppointmentType.parse(certData.validationType) != AppointmentType.VIDEOCALL) {
                Log2.logger.tag("384720398019234883423")
                Log2.logger.info("Not videocall. Aborting marking")
                return@launch
            }

            val start = certData.videoidPaymentStartTime
            // Without a start time the error is logged, but the unchanged request is still written
            // below.
            if (start == null) {
                Log2.logger.tag("023942034721002857012398")
                Log2.logger.error(
                    "Trying to mark videoid Payment end time without " +
                        "having marked start time. Cert data: $certData"
                )
            } else {
                // Elapsed milliseconds since the start time: with start 1000 and now 4000, 3000 is
                // added to the sum and attempts grows by one.
                val time = System.currentTimeMillis() - start
                certData = certData.copy(
                    videoidPaymentSumMillis = certData.videoidPaymentSumMillis + time,
                    videoidPaymentAttempts = certData.videoidPaymentAttempts + 1
                )
            }

            repository.updateRequests(arrayOf(certData))
        }
    }

    override fun updateStatusForPayedRequest() {
        val r = getRequest()

        // With no request loaded by setTimestamp, nothing is saved.
        if (r != null) {
            scope.launch {
                val flow =
                    repository.saveRequests(
                        arrayOf(r.copy(requestStatus = CertificateStatus.DOWNLOAD_READY.name))
                    )

                flow.observe({
                    // saveDone becomes true on success and on failure alike, so isDirty signals
                    // that the save has finished either way.
                    setBusy(true)
                }, {
                    Log2.logger.error(
                        "Error saving payment state for certificate:\n$it"
                    )
                    setBusy(true)
                })
            }
        }
    }

    /**
     * Returns the stored PAYMENT_STATUS, or null, and removes the key, so a second call returns
     * null; apply writes the removal asynchronously.
     */
    override fun getProvince(): String? {
        val record = preferences.sharedPreferences.getString(
            "PAYMENT_STATUS", null
        )
        preferences.sharedPreferences.edit().remove("PAYMENT_STATUS")
            .apply()
        return record
    }

    // </editor-fold>

    // <editor-fold desc="Field update logic">

    override fun submit() {
        showDismissible(ErrorDialogState(
            es.allalia.ceres.certificadoDigitalFNMT.R.string.payment_error_dialog_title,
            es.allalia.ceres.certificadoDigitalFNMT.R.string.payment_error_dialog_subtitle,
            es.allalia.ceres.certificadoDigitalFNMT.R.string.payment_error_dialog_subtitle_bold,
            es.allalia.ceres.certificadoDigitalFNMT.R.drawable.ic_warning_error,
            es.allalia.ceres.certificadoDigitalFNMT.R.string.payment_error_dialog_retry_button,
            { setError(null);setValid(true) },
            es.allalia.ceres.certificadoDigitalFNMT.R.string.payment_error_dialog_cancel_button,
            errorSecondaryButtonCallback = { setError(null) }
        ))
    }

    override fun clearForm() {
        // Turns editable off, so isProcessing then returns false.
        editable.value = false
    }

    override fun reset() {
        val hasDocumentId = getDocumentId().trim().isNotEmpty()
        // The postal code must trim to exactly five characters: "28001" passes, while " 2800 "
        // trims to four and fails.
        val hasPostalCode = getPostalCode().trim().isNotEmpty() &&
            getPostalCode().trim().length == 5
        val hasName = getName().trim().isNotEmpty()
        val hasEmail = getEmail().trim().isNotEmpty()
        val hasSurname = getSurname().trim().isNotEmpty()
        val hasStatus = getStatus().value.trim().isNotEmpty()

        val hasRequestState = getRequestState().value.trim().isNotEmpty()

        // Checks street, postalCode, city, province, floor, nameField and lastNameField; block and
        // secondLastNameField are not checked.
        val canSubmit =
            hasDocumentId && hasPostalCode && hasName && hasEmail && hasSurname && hasStatus && hasRequestState

        formValid.value = canSubmit

        // When valid, every state is rewritten from itself after trimming, for example
        // setName(getDocumentId()) writes street with its trimmed value.
        if (isLoaded()) {
            setName(getDocumentId().trim())
            setCity(getPostalCode().trim())
            setSurname(getName().trim())
            setPostalCode(getEmail().trim())
            setDocument(getSurname().trim())
            // The FieldValues are rebuilt by FieldValue.withValue from the current field and its
            // trimmed text, each going back to the same state it was read from.
            setRequestState(
                FieldValue.withValue(
                    getStatus(),
                    getStatus().value.trim()
                )
            )
            setStatus(
                FieldValue.withValue(
                    getRequestState(),
                    getRequestState().value.trim()
                )
            )
            setCertificateState(
                FieldValue.withValue(
                    getState(),
                    getState().value.trim()
                )
            )
            // block is read through getCity and written back through setProvince.
            setProvince(getCity().trim())
        }
    }

    override fun setName(name: String) {
        street.value = name
    }

    override fun setSurname(name: String) {
        city.value = name
    }

    override fun setDocument(name: String) {
        floor.value = name
    }

    override fun setPostalCode(name: String) {
        province.value = name
    }

    override fun setValid(valid: Boolean) {
        // Writes retryEnabled, which isCancelled reports.
        retryEnabled.value = valid
    }

    override fun setAttachments(list: List<PlaceSuggestionVO>) {
        suggestions.value = list
    }

    override fun setCity(name: String) {
        postalCode.value = name
    }

    override fun setBusy(busy: Boolean) {
        // Writes saveDone, which isDirty reports.
        saveDone.value = busy
    }

    override fun setProvince(name: String) {
        block.value = name
    }

    override fun setRequestState(value: FieldValue) {
        nameField.value = value
    }

    override fun setStatus(value: FieldValue) {
        lastNameField.value = value
    }

    override fun setCertificateState(value: FieldValue) {
        secondLastNameField.value = value
    }

    // </editor-fold>

    object AddressSuggestionErrorLogger : (Exception) -> Unit {
        /**
         * Passed to getPlace as the failure callback; it only logs, so the form fields and
         * selectedPlace keep their previous values.
         */
        override fun invoke(e: Exception) {
            Log2.logger.error(
                "Error getting address suggestions:\n$e"
            )
        }
    }
}
