/*
 * Action invoked without arguments: it passes null to the view model's setError, then sets
 * hasError to true.
 */
package app.termsandconditions

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

class CloseScreenAction(private val viewModel: TermsAndConditionsViewModel) : () -> Unit {

    override fun invoke() {
        viewModel.setError(null)
        viewModel.hasError.value = true
    }

}
