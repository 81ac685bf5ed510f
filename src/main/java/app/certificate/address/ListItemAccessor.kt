package app.certificate.address

import app.places.PlaceSuggestionVO

class ListItemAccessor(
    private val items: List<PlaceSuggestionVO>
) : (Any?) -> Any? {
    // Content type of each list item: always null
    override fun invoke(p1: Any?): Any? {
        val index = (p1 as Number).toInt()
        // Throws for an out-of-range index even though the item itself is unused.
        items[index]
        return null
    }
}
