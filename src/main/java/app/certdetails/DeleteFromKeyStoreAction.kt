package app.certdetails

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import util.observe
import app.logging.Log2

internal class DeleteFromKeyStoreAction(
    private val viewModel: CertificateDetailsViewModel,
    private val certificate: ImportedCertificate
) {

    /**
     * Removes the keystore entry stored under the certificate's alias. Both outcomes clear the
     * loading state.
     */
    suspend fun execute() {
        observe(
            viewModel.certificateCryptoRepository.deleteEntry(certificate.alias),
            {
                // Navigates back only after the entry is deleted.
                viewModel.setLoading(false)
                viewModel.navigateBack(true)
            },
            {
                Log2.error("Error deleting imported certificate from keystore:\n$it")
                viewModel.setLoading(false)
                viewModel.showError()
            }
        )
    }

}
