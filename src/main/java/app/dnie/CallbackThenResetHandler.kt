/*
 * Wraps a no-argument callback so that each call first runs it and then clears the DNIe view
 * model's error by setting it to null.
 */
package app.dnie

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class CallbackThenResetHandler constructor(
    private val callback: () -> Unit,
    private val viewModel: DnieViewModel
) : () -> Unit {

    override fun invoke() {
        callback()
        viewModel.setError(null)
    }
}
