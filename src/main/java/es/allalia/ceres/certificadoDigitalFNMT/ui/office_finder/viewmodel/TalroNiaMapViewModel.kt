/*
 * Backs an office map screen that has a place search. At construction it collects the office list
 * from the cert store source and keeps it as cluster items in offices; a failure goes to
 * applyError and falls back to showErrorView. searchOffices stores the query, clears earlier
 * results and the selected place, then cancels and restarts a SearchTimer built with this view
 * model. selectPlace fetches a suggestion's place through PlacesManager on viewModelScope and
 * posts the address through placeLiveData.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.certstore.CertStoreSource
import app.places.PlaceAddressVO
import app.places.PlaceSuggestionVO
import app.places.PlacesManager
import app.search.SearchTimer
import app.ui.error.ErrorViewModel
import app.utils.CertRequestManager
import androidx.lifecycle.viewModelScope
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem
import kotlinx.coroutines.launch

class TalroNiaMapViewModel(
    certStore: CertStoreSource,
    val placesManager: PlacesManager,
    private val scope: CertRequestManager
) : ErrorViewModel() {

    private val authRepository: CertStoreSource = certStore

    private val loading: MutableState<Boolean> = mutableStateOf(false)
    private val placeSuggestions: MutableState<List<PlaceSuggestionVO>> = mutableStateOf(listOf())
    private val selectedPlace: MutableState<PlaceSuggestionVO?> = mutableStateOf(null)
    private val selectedAddress: MutableState<PlaceAddressVO?> = mutableStateOf(null)
    private val searching: MutableState<Boolean> = mutableStateOf(false)
    val searchResults: MutableState<List<PlaceSuggestionVO>> = mutableStateOf(listOf())
    val placeLiveData: MutableLiveData<PlaceAddressVO?> = MutableLiveData(null)

    /**
     * Set only by searchOffices, so reading it before the first search throws
     * UninitializedPropertyAccessException.
     */
    lateinit var query: String

    private val searchTimer: SearchTimer = SearchTimer(this)
    fun searchOffices(searchQuery: String) {
        // Results and the posted place are cleared before the timer restarts, so observers see
        // nothing left over from the previous query.
        searchResults.value = listOf()
        query = searchQuery
        // postValue delivers asynchronously on the main thread, so observers receive null a little
        // after this call returns.
        placeLiveData.postValue(null)
        searchTimer.cancel()
        searchTimer.start()
    }

    /** The bundled offices as map items, read once when the view model is built. */
    val offices: MutableState<List<FNMTOfficeClusterItem>> = mutableStateOf(listOf())
    /** The office whose sheet is shown, or null. */
    val selectedOffice: MutableState<FNMTOfficeClusterItem?> = mutableStateOf(null)
    /** The action the office sheet's buttons run once it closes. */
    val pendingAction: MutableState<() -> Unit> = mutableStateOf({})

    init {
        viewModelScope.launch {
            // Each emission is handled in turn: a success replaces the whole list, and a failure
            // does not clear offices that were already shown. The collection stops when
            // viewModelScope is cancelled.
            authRepository.getOfficeList().collect { result ->
                result.onSuccess { list -> offices.value = list.map { FNMTOfficeClusterItem(it) } }
                result.onFailure { if (!applyError(it)) showErrorView() }
            }
        }
    }

    /** Fetches the picked suggestion's place; its address and position come through placeLiveData. */
    fun selectPlace(suggestion: PlaceSuggestionVO) {
        // The suggestion list is emptied before the fetch starts, so it disappears even when the
        // fetch fails.
        selectedPlace.value = suggestion
        searchResults.value = listOf()
        placesManager.getPlace(
            placeId = suggestion.placeId,
            coroutineScope = viewModelScope,
            onSuccess = { selectedAddress.value = it; placeLiveData.postValue(it) },
            onFailure = { if (!applyError(it)) showErrorView() }
        )
    }
}
