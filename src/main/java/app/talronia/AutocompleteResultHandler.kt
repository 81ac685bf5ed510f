package app.talronia

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import listeners.SuccessListener
import app.places.PlaceSuggestionVO
import placesapi.PlacesCallbacks

class AutocompleteResultHandler(
    val callback: (List<PlaceSuggestionVO>) -> Unit
) : PlacesCallbacks.SuccessCallback, SuccessListener {
    override fun onSuccess(response: Any) {
        // Any response type other than FindAutocompletePredictionsResponse throws
        // ClassCastException here, so the callback never runs.
        val result = response as FindAutocompletePredictionsResponse
        val predictions = result.autocompletePredictions

        // Each prediction becomes a suggestion holding its place id and full text
        val suggestions = predictions.map {
            PlaceSuggestionVO(
                placeId = it.placeId,
                fullText = it.getFullText(null).toString()
            )
        }

        // Runs even when nothing matches, passing an empty list.
        callback.invoke(suggestions)
    }
}
