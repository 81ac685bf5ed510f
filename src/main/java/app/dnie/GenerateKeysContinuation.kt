package app.dnie

import app.ui.error.ErrorType
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.utils.observe
import app.logging.Log2
import app.text.StringUtils
import kotlinx.coroutines.launch

object GenerateKeysContinuation {

    /**
     * First step of the chain: key generation, then the CSR, then the certificate request.
     */
    suspend fun run(
        vm: DnieViewModel,
        request: CertificateRequest,
        finalAddress: String
    ) {
        val flow = vm.cryptoRepository.generateKeys(request)
        flow.observe(
            onSuccess = { keyPair ->
                vm.scope.launch {
                    GenerateCsrContinuation.run(vm, keyPair, finalAddress)
                }
            },
            onFailure = { t ->
                Log2.logger.error(StringUtils.concat("Error generating key pair:\n", t))
                vm.handleError(t, ErrorType.CERT_REQUEST)
            }
        )
    }
}
