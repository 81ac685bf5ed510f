package app.request.ui

import app.places.PlaceSuggestionVO

class ItemKeyProvider internal constructor(private val items: List<PlaceSuggestionVO>) : (Int) -> Any? {

	// Every item shares the same (null) content type
	override operator fun invoke(i: Int): Any? {
		// Indexing still throws for an out-of-range index before null is returned.
		items[i]
		return null
	}

}
