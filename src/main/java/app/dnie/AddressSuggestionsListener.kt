package app.dnie

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel

/**
 * Callback passed around as a plain function; each suggestions list goes straight to the view
 * model.
 */
class AddressSuggestionsListener constructor(
    private val viewModel: DnieAddressViewModel
) : (List<Any?>) -> Unit {

    override fun invoke(suggestions: List<Any?>) {
        viewModel.updateSuggestions(suggestions)
    }
}
