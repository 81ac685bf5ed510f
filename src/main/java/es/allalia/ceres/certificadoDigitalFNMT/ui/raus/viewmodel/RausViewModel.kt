/*
 * Backs a form that holds an identity document number and a postal address, keeping each field in
 * Compose state behind the getters and setters declared by RausState. search clears the old
 * answers and restarts a RausTimeoutTimer. setLabel takes a place id and fills the address fields
 * from a PlacesManager lookup. setStep checks the document number and every required field, stores
 * a string resource id for each one that fails, and runs the given action only when none fail.
 * dispatch launches a CheckIfRequestExists check that reports back through three callbacks.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.certstore.AuthRemoteSource
import app.onboarding.NavigationRouter
import app.places.PlaceAddressVO
import app.places.PlaceSuggestionVO
import app.places.PlacesManager
import app.raus.CheckIfRequestExists
import app.raus.RausState
import app.raus.RausTimeoutTimer
import datasource.AuthDataSource
import app.request.ui.ContinueAction2
import app.request.ui.LoginMethodSelectAction
import app.request.ui.PendingNifErrorHandler
import app.request.ui.ShowErrorStateAction
import es.allalia.ceres.certificadoDigitalFNMT.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import java.util.regex.Pattern

class RausViewModel(
    authRemoteSource: AuthRemoteSource,
    private val navigatorManager : NavigationRouter,
    val placesManager: PlacesManager
) : RausState() {

    val authDataSource: AuthDataSource = authRemoteSource

    private val certificateIdState: MutableState<String> = mutableStateOf("")
    private val documentNameState: MutableState<String> = mutableStateOf("")
    private val codeState: MutableState<String> = mutableStateOf("")
    private val emailState: MutableState<String> = mutableStateOf("")
    private val serialState: MutableState<String> = mutableStateOf("")
    private val phoneState: MutableState<String> = mutableStateOf("")
    private val descriptionState: MutableState<String> = mutableStateOf("")
    private val labelState: MutableState<String> = mutableStateOf("")
    /**
     * These Int? states hold string resource ids for field errors, where null means the field
     * passed. setStep recomputes all of them on every call.
     */
    private val stepCountState: MutableState<Int?> = mutableStateOf(null)
    private val pageIndexState: MutableState<Int?> = mutableStateOf(null)
    private val timeoutState: MutableState<Int?> = mutableStateOf(null)
    private val counterState: MutableState<Int?> = mutableStateOf(null)
    private val lengthState: MutableState<Int?> = mutableStateOf(null)
    private val retriesState: MutableState<Int?> = mutableStateOf(null)
    private val attemptsState: MutableState<Int?> = mutableStateOf(null)
    private val countryPlaceholderState: MutableState<Int?> = mutableStateOf(null)
    private val progressState: MutableState<Float> = mutableStateOf(0f)
    private val answersState: MutableState<List<PlaceSuggestionVO>> = mutableStateOf(listOf())

    @JvmField var searchText: String? = null
    private var selectedAddress: PlaceAddressVO? = null
    private val timeoutTimer = RausTimeoutTimer(this)

    override fun setCertificateId(value: String) {
        certificateIdState.value = value
    }

    /**
     * The pairing is crossed: setAttempts writes counterState, which getCounter reads back, while
     * getAttempts reads the state that setAttemptsValue writes.
     */
    override fun setAttempts(value: Int?) {
        counterState.value = value
    }

    override fun setPhone(value: String) {
        phoneState.value = value
    }

    override fun setRetries(value: Int?) {
        retriesState.value = value
    }

    override fun setProgress(value: Float) {
        progressState.value = value
    }

    override fun setEmail(value: String) {
        emailState.value = value
    }

    override fun setPageIndex(value: Int?) {
        pageIndexState.value = value
    }

    override fun setDocumentName(value: String) {
        documentNameState.value = value
    }

    override fun setStepCount(value: Int?) {
        stepCountState.value = value
    }

    override fun setCode(value: String) {
        codeState.value = value
    }

    override fun setTimeout(value: Int?) {
        timeoutState.value = value
    }

    override fun setAnswers(value: List<PlaceSuggestionVO>) {
        answersState.value = value
    }

    override fun setSerial(value: String) {
        serialState.value = value
    }

    override fun setLength(value: Int?) {
        lengthState.value = value
    }

    override fun setDescription(value: String) {
        descriptionState.value = value
    }

    override fun setAttemptsValue(value: Int?) {
        attemptsState.value = value
    }

    override fun getCertificateId(): String = certificateIdState.value

    override fun getAttempts(): Int? = attemptsState.value

    override fun getPhone(): String = phoneState.value

    override fun getRetries(): Int? = retriesState.value

    override fun getProgress(): Float = progressState.value

    override fun getEmail(): String = emailState.value

    override fun getPageIndex(): Int? = pageIndexState.value

    override fun getDocumentName(): String = documentNameState.value

    override fun getStepCount(): Int? = stepCountState.value

    override fun getCode(): String = codeState.value

    override fun getTimeout(): Int? = timeoutState.value

    override fun getAnswers(): List<PlaceSuggestionVO> = answersState.value

    override fun getSerial(): String = serialState.value

    override fun getLength(): Int? = lengthState.value

    override fun getDescription(): String = descriptionState.value

    /**
     * The selected address is dropped together with the old answers, so a new query never keeps a
     * place chosen for the previous text.
     */
    override fun search(query: String) {
        setAnswers(emptyList())
        this.searchText = query
        this.selectedAddress = null
        timeoutTimer.cancel()
        timeoutTimer.start()
    }

    override fun getCounter(): Int? = counterState.value

    /**
     * Writes the same state that setLabel's lookup fills with the country, and that setStep checks
     * for the country error.
     */
    override fun setName(value: String) {
        labelState.value = value
    }

    /** The country field's error, set by setStep. */
    fun getCountryError(): Int? = countryPlaceholderState.value

    override fun getLabel(): String = labelState.value

    /**
     * Despite its name, this takes a place id. The fetched address is spread over the form fields,
     * and each null part becomes an empty string so that setStep flags it as missing. If the
     * lookup fails, AddressErrorHandler only logs and the fields stay unchanged.
     */
    override fun setLabel(placeId: String) {
        val scope: CoroutineScope = viewModelScope

        placesManager.getPlace(
            placeId, scope,
            { address: PlaceAddressVO ->
                selectedAddress = address
                // Postal code goes to serial, street to certificateId, city to phone, province to
                // description and country to label. setStep reads these same states to choose its
                // error messages.
                setSerial(address.postalCode ?: "")
                setCertificateId(address.address ?: "")
                setPhone(address.city ?: "")
                setDescription(address.province ?: "")
                labelState.value = (address.country ?: "")
            },
            AddressErrorHandler
        )
    }

    override fun setStep(action: LoginMethodSelectAction) {
        // The value is uppercased and trimmed before matching, so " a5881850a" is checked as
        // "A5881850A".
        val nif = getDocumentName()
            ?.uppercase()
            ?.trim()
            .orEmpty()

        // Letter form of the check value, indexed by difference % 10: 0 gives J and 1 gives A.
        val control = "JABCDEFGHI"

        // The value must have nine characters: a letter from the listed set, seven digits, and a
        // final digit or a letter from A to J.
        val matcher = Pattern.compile("^[A-HJNP-SUVW]{1}\\d{7}[0-9A-J]$")
        var isNifValid = matcher.matcher(nif).matches()

        // The last character is a control digit or letter computed from the seven central digits
        if (isNifValid) {
            val checker: String = nif.last().toString()
            // These are the seven digits between the leading letter and the final control
            // character.
            val digits = nif.substring(1, 8)
            var evenSum = 0

            for (i in digits.indices) {
                var number = digits[i].toString().toInt()
                // Digits at positions 0, 2, 4 and 6 are doubled and their digits summed, so 8
                // becomes 16 and then 7. Digits at odd positions are added unchanged.
                if (i % 2 == 0) {
                    number *= 2
                    number = number.toString()
                        .map { it.toString().toInt() }
                        .sum()
                }
                evenSum += number
            }

            // For example, digits 5881850 give 1+8+7+1+7+5+0 = 29, so difference is 10 - 9 = 1 and
            // the expected control is "1" or "A". A sum ending in 0 gives difference 10, which
            // means "0" or "J".
            val difference = 10 - evenSum % 10
            val result = (difference % 10).toString()

            // A final letter is compared only against control, and a final digit only against
            // result.
            isNifValid = (result == checker) || (if (checker.first().isLetter())
                checker == control[difference % 10].toString()
            else false)

        }

       // Each check stores a string resource id when the field fails and null when it passes.
       setStepCount(if (!isNifValid) R.string.cert_req_raus_nif_error else null)
       setTimeout(if (getCode().isEmpty()) R.string.cert_req_raus_data_phone else null)

       setPageIndex(if (getEmail().isEmpty()) R.string.cert_req_raus_data_mobile else null)
       setLength(if (getSerial().isEmpty()) R.string.cert_req_ask_address_postal_code_placeholder else null)
        setRetries(if (getPhone().isEmpty()) R.string.cert_req_ask_address_city_placeholder else null)
        countryPlaceholderState.value = if (getLabel().isEmpty()) R.string.cert_req_ask_address_country_placeholder else null
        setAttemptsValue(if (getDescription().isEmpty()) R.string.cert_req_ask_address_province_placeholder else null)
        setAttempts(
            if (getCertificateId()
                    .isEmpty()
            ) R.string.cert_req_ask_address_street_number_placeholder else null
        )

        // All eight error states must be null. Because every one was just recomputed, errors from
        // an earlier call do not block a form that is now complete.
        if (getStepCount() == null &&
            getCounter() == null &&
            countryPlaceholderState.value == null &&
            getAttempts() == null &&
            getRetries() == null &&
            getLength() == null &&
            getTimeout() == null &&
            getPageIndex() == null
        ) {

            action.invoke()
        }
    }

    override fun dispatch(
        callback: PendingNifErrorHandler,
        action: ContinueAction2,
        state: ShowErrorStateAction
    ) {
        val scope = viewModelScope
        // The check is built with the three callbacks and invoked inside the launched coroutine,
        // so it is cancelled along with viewModelScope.
        scope.launch {
            CheckIfRequestExists(
                viewModel = this@RausViewModel,
                onRequestFound = callback,
                onRequestMissing = action,
                onFailure = state
            )()
        }
    }
}
