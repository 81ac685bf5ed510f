/*
 * Clears the home view model's error by setting it to null when invoked.
 */
package app.home.alert

import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel

class ClearAlertAction(private val viewModel: HomeViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(
            null
        )
    }
}
