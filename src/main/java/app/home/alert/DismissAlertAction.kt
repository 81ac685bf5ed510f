/*
 * Dismisses the alert by setting the home view model's error to null.
 */
package app.home.alert

import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel

class DismissAlertAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(
            null
        )
    }
}
