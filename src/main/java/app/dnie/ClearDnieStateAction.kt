/*
 * An invokable action that only clears the view model's error state by passing null.
 */
package app.dnie

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class ClearDnieStateAction(private val viewModel: DnieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
    }
}
