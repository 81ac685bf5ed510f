/*
 * Pairs a place ID with its autocomplete suggestion text.
 */
package app.places

data class PlaceSuggestionVO(val placeId: String, val suggestion: String)
