/*
 * Empties the answers list that RequestListLazyContent shows, then stores the chosen suggestion's
 * placeId as label.
 */
package app.request.ui

import app.places.PlaceSuggestionVO
import app.raus.RausState

class SelectItemAction internal constructor(
	private val viewModel: RausState,
	private val item: PlaceSuggestionVO
) : () -> Unit {

	override operator fun invoke() = viewModel.run {
		setAnswers(emptyList())
		setLabel(item.placeId)
	}
}
