package es.allalia.ceres.certificadoDigitalFNMT.ui.home

/**
 * Does only what DismissErrorAction does: it clears the error to null.
 */
class RetryErrorAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setError(null)
    }
}
