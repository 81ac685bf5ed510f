/*
 * Function object that clears the view model's session and then sets isConnecting to true, in that
 * order.
 */
package videocall

import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

internal class StopAndSetFlagAction(private val viewModel: VideocallViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.clearSession()
        viewModel.isConnecting.value = true
    }
}
