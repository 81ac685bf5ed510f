package app.raus

import app.places.PlaceSuggestionVO
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel

/**
 * Función lambda para propagar las respuestas de sugerencias al ViewModel de RAUS.
 */
class SuggestionsUpdateHandler(
    private val viewModel: RausViewModel
): (List<PlaceSuggestionVO>) -> Unit {
    /**
     * The list is passed as given, including when empty.
     */
    override fun invoke(value: List<PlaceSuggestionVO>) = viewModel.setAnswers(value)
}
