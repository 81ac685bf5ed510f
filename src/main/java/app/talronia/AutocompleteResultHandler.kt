/*
 * Turns a successful Places autocomplete response into PlaceSuggestionVO items and passes them to
 * the constructor's callback in one call.
 */
package app.talronia

import com.google.android.libraries.places.api.net.FindAutocompletePredictionsResponse
import com.google.android.gms.tasks.OnSuccessListener
import app.places.PlaceSuggestionVO

class AutocompleteResultHandler(
    val callback: (List<PlaceSuggestionVO>) -> Unit
) : OnSuccessListener<Any> {
    override fun onSuccess(response: Any) {
        // The listener accepts Any, so a response of another type throws ClassCastException here
        // before the callback runs.
        val result = response as FindAutocompletePredictionsResponse
        val predictions = result.autocompletePredictions

        // Each prediction becomes a suggestion holding its place id and full text
        val suggestions = predictions.map {
            PlaceSuggestionVO(
                placeId = it.placeId,
                suggestion = it.getFullText(null).toString()
            )
        }

        callback.invoke(suggestions)
    }
}
