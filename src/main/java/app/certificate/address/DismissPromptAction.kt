/*
 * Turns off the view model's loading flag, then reports false through onResult; this order sets
 * loading before the caller reacts.
 */
package app.certificate.address

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class DismissPromptAction(
    private val viewModel: DnieViewModel,
    private val onResult: (Boolean) -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(false)
        onResult(false)
    }
}
