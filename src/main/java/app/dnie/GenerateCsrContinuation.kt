/*
 * Asks the activity to build a CSR for a generated key pair. For each CSR emitted, it starts the
 * certificate request with the key pair, that CSR and the final address. Any error is logged and
 * handed to the view model as a certificate-request error.
 */
package app.dnie

import app.ui.error.ErrorType
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.utils.observe
import app.logging.Log2

object GenerateCsrContinuation {

    suspend fun run(
        vm: DnieViewModel,
        keyPair: KeyPairWithRequestData,
        finalAddress: String
    ) {
        val flow = vm.activityRef.generateCsr(keyPair)
        flow.observe(
            onNext = { csr -> vm.startCertificateRequest(keyPair, csr, finalAddress) },
            onError = { t ->
                Log2.logger.error("Error generating CSR:\n" + t)
                vm.handleError(t, ErrorType.CERT_REQUEST)
            }
        )
    }
}
