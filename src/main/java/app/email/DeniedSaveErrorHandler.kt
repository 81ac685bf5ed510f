/*
 * Handles a failed save of a denied request. It logs the throwable, turns loading off, and then
 * shows the view model's error view with no extra arguments.
 */
package app.email

import app.logging.Log2
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class DeniedSaveErrorHandler(
    private val viewModel: EmailConfirmedViewModel
) : (Throwable) -> Unit {
    override fun invoke(p1: Throwable) {
        Log2.error("Error updating certificates status in DB:\n$p1")

        viewModel.setLoading(false)

        viewModel.showErrorView()
    }
}
