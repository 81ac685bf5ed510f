/*
 * Click handler for one suggestion. It sets flipping, empties the page list and then passes the
 * suggestion's placeId to setUrl.
 */
package app.certificate.address

import app.dnie.FlipViewState
import app.places.PlaceSuggestionVO

class ConfirmSelectionAction(
    private val viewModel: FlipViewState,
    private val certificate: PlaceSuggestionVO
) : () -> Any {
    override fun invoke(): Any {
        viewModel.setFlipping(true)
        viewModel.setPageList(emptyList())
        viewModel.setUrl(certificate.placeId)
        return Unit
    }
}
