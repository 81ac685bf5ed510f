/*
 * Adapts a callback that receives place suggestions to the address view model, so each list it is
 * given replaces that model's page list.
 */
package app.dnie

import app.places.PlaceSuggestionVO

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel

class AddressSuggestionsListener constructor(
    private val viewModel: DnieAddressViewModel
) : (List<PlaceSuggestionVO>) -> Unit {

    override fun invoke(suggestions: List<PlaceSuggestionVO>) {
        viewModel.setPageList(suggestions)
    }
}
