/*
 * Wraps a Places SDK client to fetch place details by ID and to query autocomplete predictions.
 * Each method launches a coroutine in the caller's scope, builds a request and attaches success
 * and failure listeners to the returned task. Results and exceptions reach the caller only through
 * the given callbacks, never as return values.
 */
package app.places

import app.talronia.AutocompleteResultHandler
import app.talronia.ErrorForwarder
import app.talronia.FailureForwarder
import app.talronia.SuccessForwarder
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.FetchPlaceRequest
import com.google.android.libraries.places.api.net.FindAutocompletePredictionsRequest
import com.google.android.libraries.places.api.net.PlacesClient
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class PlacesManager(private val placesClient: PlacesClient) {

    /**
     * Requests nine place fields, including address components, coordinates and ID. The success
     * listener is built from onSuccess, which takes a PlaceAddressVO.
     */
    fun getPlace(placeId: String,
                 coroutineScope: CoroutineScope,
                 onSuccess: (PlaceAddressVO) -> Unit,
                 onFailure: (Exception) -> Unit) {
        // The block never awaits the task and finishes once the listeners are attached. Cancelling
        // the scope after that point does not detach them.
        coroutineScope.launch {
            // create the place fields to fetch
            val placeFields: List<Place.Field> = listOf(
                Place.Field.ADDRESS,
                Place.Field.LAT_LNG,
                Place.Field.ADDRESS_COMPONENTS,
                Place.Field.BUSINESS_STATUS,
                Place.Field.DINE_IN,
                Place.Field.ID,
                Place.Field.NAME,
                Place.Field.PLUS_CODE,
                Place.Field.VIEWPORT
            )

            // create the request for fetching the place
            val fetchPlaceRequest = FetchPlaceRequest.newInstance(placeId, placeFields)

            // fetch the place
            placesClient.fetchPlace(fetchPlaceRequest)
                .addOnSuccessListener(SuccessForwarder(onSuccess))
                .addOnFailureListener(FailureForwarder(onFailure))
        }
    }

    /**
     * Only the query text is set on the prediction request. Suggestions reach onSuccess as a list
     * of PlaceSuggestionVO.
     */
    fun searchPlaces(query: String,
                     coroutineScope: CoroutineScope,
                     onSuccess: (List<PlaceSuggestionVO>) -> Unit,
                     onFailure: (Exception) -> Unit) {
        coroutineScope.launch {
            // create the request
            val request = FindAutocompletePredictionsRequest.builder()
                .setQuery(query)
                .build()

            // The failure listener is ErrorForwarder here, not the FailureForwarder used by
            // getPlace.
            placesClient.findAutocompletePredictions(request)
                .addOnSuccessListener(AutocompleteResultHandler(onSuccess))
                .addOnFailureListener(ErrorForwarder(onFailure))
        }
    }
}
