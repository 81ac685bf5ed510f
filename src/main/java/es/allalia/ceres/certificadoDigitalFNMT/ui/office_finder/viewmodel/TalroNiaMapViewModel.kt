package es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.MutableLiveData
import app.certstore.CertStoreSource
import app.places.PlaceAddressVO
import app.places.PlaceSuggestionVO
import app.places.PlacesManager
import app.repository.AuthRepository
import app.search.SearchTimer
import app.ui.error.ErrorViewModel
import app.utils.CertRequestManager

/**
 * Holds the office search: the query, its results and the place picked from them, with
 * placeLiveData cleared on each new search.
 */
class TalroNiaMapViewModel(
    certStore: CertStoreSource,
    private val placesManager: PlacesManager,
    private val scope: CertRequestManager
) : ErrorViewModel() {

    private val authRepository: AuthRepository = certStore

    private val loading: MutableState<Boolean> = mutableStateOf(false)
    private val placeSuggestions: MutableState<List<PlaceSuggestionVO>> = mutableStateOf(listOf())
    private val selectedPlace: MutableState<PlaceSuggestionVO?> = mutableStateOf(null)
    private val selectedAddress: MutableState<PlaceAddressVO?> = mutableStateOf(null)
    private val searching: MutableState<Boolean> = mutableStateOf(false)
    val searchResults: MutableState<List<PlaceSuggestionVO>> = mutableStateOf(listOf())
    val placeLiveData: MutableLiveData<PlaceAddressVO?> = MutableLiveData(null)

    /**
     * lateinit, so reading it before the first search() throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var query: String

    private val searchTimer: SearchTimer = SearchTimer(this)
    fun search(searchQuery: String) {
        searchResults.value = listOf()
        query = searchQuery
        // postValue delivers later on the main thread, so observers may briefly still see the old
        // place after searchResults is already empty.
        placeLiveData.postValue(null)
        // Cancelling before starting leaves at most one pending timer, started after the newest
        // query was stored.
        searchTimer.cancel()
        searchTimer.start()
    }
}
