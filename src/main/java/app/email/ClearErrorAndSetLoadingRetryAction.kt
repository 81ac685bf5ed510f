/*
 * This callback does the same steps as the non-retry action: it clears the view model's error,
 * then turns loading on.
 */
package app.email

import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class ClearErrorAndSetLoadingRetryAction(private val viewModel: EmailConfirmedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
        viewModel.setLoading(true)
    }
}
