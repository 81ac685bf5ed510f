/*
 * A no-argument callback that clears the view model's error first and then sets loading to true.
 */
package app.email

import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class ClearErrorAndSetLoadingAction(private val viewModel: EmailConfirmedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
        viewModel.setLoading(true)
    }
}
