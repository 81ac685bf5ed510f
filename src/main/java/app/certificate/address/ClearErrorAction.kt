/*
 * Clears the view model's certificate to null, then runs onDismiss, so the dismiss handler sees
 * the cleared value.
 */
package app.certificate.address

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class ClearErrorAction(
    private val viewModel: DnieViewModel,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        viewModel.certificate.value = null
        onDismiss()
    }
}
