package app.raus

import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel

/**
 * Función lambda para propagar las respuestas de sugerencias al ViewModel de RAUS.
 */
class SuggestionsUpdateHandler(
    private val viewModel: RausViewModel
): (List<String>) -> Unit {
    /**
     * The list is passed as given, including when empty.
     */
    override fun invoke(value: List<String>) = viewModel.updateAnswers(value)
}
