/*
 * Function object that ends the view model's session by calling clearSession when invoked.
 */
package videocall

import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

internal class StopAction(private val viewModel: VideocallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearSession()
    }
}
