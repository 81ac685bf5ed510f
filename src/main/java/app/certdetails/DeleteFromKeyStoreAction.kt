/*
 * Removes an imported certificate's entry, keyed by its alias, from the view model's crypto
 * repository, then reports the outcome through the view model's processing, done and error state.
 */
package app.certdetails

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import app.utils.observe
import kotlinx.coroutines.flow.flowOf
import app.logging.Log2

internal class DeleteFromKeyStoreAction(
    private val viewModel: CertificateDetailsViewModel,
    private val certificate: ImportedCertificate
) {

    suspend fun execute() {
        // deleteEntry runs at once when execute is called, and flowOf only wraps its returned
        // value in a one-item flow. observe then gets the success handler first and the failure
        // handler second.
        flowOf(viewModel.cryptoRepository.deleteEntry(certificate.alias)).observe(
            {
                viewModel.setProcessing(false)
                viewModel.setActionDone(true)
            },
            {
                Log2.error("Error deleting imported certificate from keystore:\n$it")
                viewModel.setProcessing(false)
                viewModel.showErrorView()
            }
        )
    }

}
