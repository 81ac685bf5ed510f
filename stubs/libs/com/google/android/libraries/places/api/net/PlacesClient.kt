// Stand-in for the Places SDK's client and its requests and responses
// (com.google.android.libraries.places:places, not served here). The client keeps the places it is
// given ([add]) and answers from them: autocomplete matches the query inside a place's name or
// address, ignoring case; fetching an unknown id fails as the SDK's API error does.
package com.google.android.libraries.places.api.net

import com.google.android.gms.tasks.Task
import com.google.android.libraries.places.api.model.AutocompletePrediction
import com.google.android.libraries.places.api.model.Place

class PlacesClient {
    private val places = mutableListOf<Place>()

    fun add(place: Place) {
        places.removeAll { it.id == place.id }
        places.add(place)
    }

    fun clear() = places.clear()

    fun fetchPlace(request: FetchPlaceRequest): Task<FetchPlaceResponse> {
        val place = places.firstOrNull { it.id == request.placeId }
            ?: return Task(null, Exception("NOT_FOUND: ${request.placeId}"))
        return Task(FetchPlaceResponse(place), null)
    }

    fun findAutocompletePredictions(request: FindAutocompletePredictionsRequest): Task<FindAutocompletePredictionsResponse> {
        val query = request.query.trim()
        val found = places.filter {
            query.isNotEmpty() && listOfNotNull(it.name, it.address).any { text -> text.contains(query, ignoreCase = true) }
        }.map { AutocompletePrediction(it.id, listOfNotNull(it.name, it.address).joinToString(", ")) }
        return Task(FindAutocompletePredictionsResponse(found), null)
    }
}

class FetchPlaceRequest private constructor(val placeId: String, val placeFields: List<Place.Field>) {
    companion object {
        @JvmStatic
        fun newInstance(placeId: String, placeFields: List<Place.Field>) = FetchPlaceRequest(placeId, placeFields)
    }
}

class FetchPlaceResponse(val place: Place)

class FindAutocompletePredictionsRequest private constructor(val query: String) {
    class Builder {
        private var query = ""
        fun setQuery(query: String?): Builder = apply { this.query = query.orEmpty() }
        fun build() = FindAutocompletePredictionsRequest(query)
    }

    companion object {
        @JvmStatic
        fun builder() = Builder()
    }
}

class FindAutocompletePredictionsResponse(val autocompletePredictions: List<AutocompletePrediction>)
