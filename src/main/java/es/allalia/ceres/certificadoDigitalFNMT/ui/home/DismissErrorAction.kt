/*
 * Clears the home view model's error when invoked as a callback.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home

class DismissErrorAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() {
        activity.viewModel.setError(null)
    }
}
