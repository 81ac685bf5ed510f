/*
 * Shows the view model's loading pulse and does nothing else.
 */
package app.dnie

import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

object OnEnteredDorraRexContinuation {

    suspend fun run(vm: DnieViewModel) {
        vm.showLoadingPulse()
    }
}
