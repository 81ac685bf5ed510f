/*
 * An invokable action that clears the view model's current error by setting it to null.
 */
package app.dnie

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class ClearDnieErrorAction(private val viewModel: DnieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
    }
}
