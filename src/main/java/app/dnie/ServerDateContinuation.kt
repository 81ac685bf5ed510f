/*
 * Collects the server date and stores its operation date as the contract date in the shared
 * default params. It then sets the found title and subtitle and, if an NFC tag is held, starts
 * reading the DNIe in the view-model scope. On failure it logs the error and stops loading, and it
 * shows the error view unless the view model's applyError takes the error.
 */
package app.dnie

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ServerDateResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.onboarding.NavigationRouter
import app.logging.Log2

object ServerDateContinuation {

    suspend fun run(vm: DnieViewModel) {
        vm.certificateRepository.getServerDate().collect { result ->
            val response = result.getOrNull()
            if (result.isSuccess) {
                val serverDate = response as ServerDateResponseModel
                val params = NavigationRouter.defaultParams
                params.contractDate = serverDate.operationDate
                vm.titleRes.value = R.string.cert_req_read_dnie_found_title
                vm.subtitleRes.value = R.string.cert_req_read_dnie_found_subtitle
                Log2.logger.debug("293874928")
                Log2.logger.info("Reading dnie Data")
                val tag = params.nfcTag
                // With no stored tag nothing is read and no error is raised, so the screen stays
                // on the found title and subtitle.
                if (tag != null) {
                    vm.viewModelScope.launch {
                        ReadDnieDataContinuation.run(vm, params, tag)
                    }
                }
            }
            result.exceptionOrNull()?.let { t ->
                Log2.logger.error("Error getting server date for HMAC:\n" + t)
                vm.setLoading(false)
                if (!vm.applyError(t)) {
                    vm.showErrorView()
                }
            }
        }
    }
}
