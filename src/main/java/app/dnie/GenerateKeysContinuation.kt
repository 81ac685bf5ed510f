/*
 * Asks the activity to generate a key pair for a certificate request. For each key pair the flow
 * emits, it launches CSR generation in the view model's scope, passing along the same final
 * address. Errors are logged and routed to the view model as certificate-request errors.
 */
package app.dnie

import app.ui.error.ErrorType
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.utils.observe
import app.logging.Log2
import kotlinx.coroutines.launch

object GenerateKeysContinuation {

    suspend fun run(
        vm: DnieViewModel,
        request: CertificateRequest,
        finalAddress: String
    ) {
        val flow = vm.activityRef.generateKeyPair(request)
        flow.observe(
            onNext = { keyPair ->
                vm.scope.launch {
                    GenerateCsrContinuation.run(vm, keyPair, finalAddress)
                }
            },
            onError = { t ->
                Log2.logger.error("Error generating key pair:\n" + t)
                vm.handleError(t, ErrorType.CERT_REQUEST)
            }
        )
    }
}
