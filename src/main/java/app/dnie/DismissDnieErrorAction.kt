/*
 * An invokable action that dismisses the shown error by setting the view model's error to null.
 */
package app.dnie

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class DismissDnieErrorAction(private val viewModel: DnieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
    }
}
