/*
 * Holds the editable parts of a postal address as Compose state, checks them, and drives place
 * search. Each text field lives in its own mutable state, and five of them have a matching
 * nullable Int slot that holds a string resource ID for that field's message. Text passed to
 * setPin is debounced by the timer and then sent to PlacesManager.searchPlaces, whose results go
 * to an AddressSuggestionsListener built on this view model. Picking a place with setUrl loads it,
 * fills every field and runs setCompleted, which trims and checks the fields. isFlipping then
 * reports whether the address can be accepted.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel

import app.dnie.AddressSuggestionsListener
import app.dnie.FlipViewState
import app.dnie.SuggestionErrorHandler

import android.os.CountDownTimer

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope


import es.allalia.ceres.certificadoDigitalFNMT.R

import app.logging.Log2

import app.places.PlaceAddressVO
import app.places.PlaceSuggestionVO
import app.places.PlacesManager

class DnieAddressViewModel(private val placesManager: PlacesManager) :
    FlipViewState() {

    /**
     * Each of these five states holds the string resource ID of a field's message, or null when
     * the field has none: pageIndex is for the address, maxSteps for the postal code, pageCount
     * for the city, retries for the province and currentStep for the country.
     */
    private val pageIndex = mutableStateOf<Int?>(null)
    private val maxSteps = mutableStateOf<Int?>(null)
    private val pageCount = mutableStateOf<Int?>(null)
    private val retries = mutableStateOf<Int?>(null)
    private val currentStep = mutableStateOf<Int?>(null)
    private val pageList = mutableStateOf<List<PlaceSuggestionVO>>(emptyList())
    private val zoom =mutableStateOf(0F)
    private val flipping = mutableStateOf(false)
    /**
     * Each text state is read through a getter with a different name: title holds the address
     * (setTitle/getLabel), label the city (setLabel/getDescription), status the postal code
     * (setStatus/getUrl), message the province (setMessage/getPin), subtitle the country
     * (setSubtitle/getStatus), and description is read by getMessage.
     */
    private val title = mutableStateOf("")
    private val label = mutableStateOf("")
    private val description = mutableStateOf("")
    private val message = mutableStateOf("")
    private val status = mutableStateOf("")
    private val subtitle = mutableStateOf("")

    override fun setPageIndex(index: Int?) {
        pageIndex.value = index
    }

    override fun setLabel(label: String) {
        this.label.value = label
    }
    override fun setPageCount(count: Int?) {
        pageCount.value = count
    }

    override fun setSubtitle(subtitle: String) {
        this.subtitle.value = subtitle
    }

    override fun setCurrentStep(index: Int?) {
        currentStep.value = index
    }

    override fun setZoom(level: Float) {
        zoom.value = level
    }

    override fun setFlipping(flipping: Boolean) {
        this.flipping.value = flipping
    }

    override fun setDescription(description: String) {
        this.description.value = description
    }

    override fun setPageList(pagination: List<PlaceSuggestionVO>) {
        this.pageList.value = pagination
    }

    override fun setStatus(status: String) {
        this.status.value = status
    }

    override fun setMaxSteps(steps: Int?) {
        maxSteps.value = steps
    }

    override fun setMessage(message: String) {
        this.message.value = message
    }

    override fun setRetries(retries: Int?) {
        this.retries.value = retries
    }

    /**
     * Trims each field, writes the trimmed text back, and sets or clears its message slot. With
     * errorMode true a failing field gets a null slot, so the text is tidied without showing any
     * message; setUrl uses this after filling the fields from a place.
     */
    override fun setCompleted(errorMode: Boolean) {
        with(getLabel().trim()) {
            if (isNotEmpty()) {
                setTitle(this)
                setPageIndex(null)
            } else {
                setPageIndex(if(errorMode) null else R.string.payment_address_view_text_field_placeholder)
            }
        }//address
        // getMessage reads this same description state, so this line only trims it in place; it
        // has no message slot.
        setDescription(getMessage().trim())
        with(getUrl().trim()) {
            // A postal code passes when it is empty or exactly five characters after trimming:
            // "28001 " becomes "28001" and clears the slot, while "2800" keeps its text and gets
            // the validation message.
            if (length == 5 || isEmpty()) {
                setStatus(getUrl().trim())
                setMaxSteps(null)
            } else {
                setMaxSteps(if(errorMode) null else R.string.payment_address_view_postal_code_text_field_validation_error)
            }
        }//code
        with(getDescription().trim()) {
            if(isNotEmpty()) {
                setLabel(this)
                setPageCount(null)
            } else {
                setPageCount(if(errorMode) null else R.string.payment_address_view_city_text_field_placeholder)
            }
        }//city
        with(getPin().trim()) {
            if(isNotEmpty()) {
                setMessage(this)
                setRetries(null)
            } else {
                setRetries(if(errorMode) null else R.string.payment_address_view_province_text_field_placeholder)
            }
        }//province
        with(getStatus().trim()) {
            if(isNotEmpty()) {
                setSubtitle(this)
                setCurrentStep(null)
            } else {
                setCurrentStep(if(errorMode) null else R.string.payment_address_view_country_text_field_placeholder)
            }
        }//country
    }

    override fun isFlipping(): Boolean {
        // True only when no message slot is set and the address, city, province and country are
        // non-empty after trimming; the postal code may be empty, because setCompleted accepts an
        // empty one.
        return getPageIndex() == null && getMaxSteps() == null && getPageCount() == null &&
                getRetries() == null && getCurrentStep() == null && getLabel().trim().isNotEmpty() &&
                getDescription().trim().isNotEmpty() && getPin().trim().isNotEmpty() &&
                getStatus().trim().isNotEmpty()
    }

    override fun getLabel(): String {
        return title.value
    }

    override fun getPageIndex(): Int? {
        return pageIndex.value
    }

    private var query: String? = null
    private var selectedPlace: PlaceAddressVO? = null
    /**
     * Each new search text drops the current suggestions and the chosen place and restarts the
     * countdown, so a burst of keystrokes yields one search, for the last text.
     */
    override fun setPin(query: String) {
        setPageList(emptyList())
        this.query = query
        selectedPlace = null
        timer.cancel()
        timer.start()
    }

    override fun getDescription(): String {
        return label.value
    }

    override fun getPageCount(): Int? {
        return pageCount.value
    }

    override fun getStatus(): String {
        return subtitle.value
    }

    override fun getCurrentStep(): Int? {
        return currentStep.value
    }

    override fun getZoom(): Float {
        return zoom.value
    }

    override fun isCompleted(): Boolean {
        return flipping.value
    }

    override fun getMessage(): String {
        return description.value
    }

    override fun setUrl(placeId: String) {
        // Fetches the full place for a chosen suggestion. On success it fills every field, using
        // empty strings for missing parts, then checks them with errorMode true. On failure it
        // only logs and leaves the fields unchanged.
        placesManager.getPlace(placeId = placeId, coroutineScope = viewModelScope, onSuccess = {
            selectedPlace = it
            setTitle(it.address)
            setStatus(it.postalCode ?: "")
            setTitle(it.address ?: "")
            setLabel(it.city ?: "")
            setMessage(it.province ?: "")
            setSubtitle(it.country ?: "")
            setCompleted(true)
        }, onFailure = {
            Log2.instance.error("Error getting address suggestions:\n" + it)
        })
    }

    override fun getPageList(): List<PlaceSuggestionVO> {
        return pageList.value
    }

    override fun getUrl(): String {
        return status.value
    }

    override fun getMaxSteps(): Int? {
        return maxSteps.value
    }

    override fun getPin(): String {
        return message.value
    }

    override fun getRetries(): Int? {
        return retries.value
    }

    override fun setTitle(title: String) {
        this.title.value = title
    }

    // Debounces place searches: the search runs once typing has paused for 400 ms
    private val timer = object : CountDownTimer(400, 400) {
        override fun onTick(millisUntilFinished: Long) {}
        override fun onFinish() {
            // Null or empty text sends no search; setPin has already cleared the suggestions.
            if(query?.isNotEmpty() == true) {
                placesManager.searchPlaces(
                    query = query!!,
                    coroutineScope = viewModelScope,
                    onSuccess = AddressSuggestionsListener(this@DnieAddressViewModel),
                    onFailure = SuggestionErrorHandler
                )
            }
        }
    }
}
