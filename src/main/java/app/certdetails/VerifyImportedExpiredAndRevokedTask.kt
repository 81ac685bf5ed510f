/*
 * Verifies imported certificates against their private key entries through certificateRepository.
 * A successful result is stored and published through updateStoredImportedCertificatesTask,
 * launched on scope. On failure the unverified certificates, taken from the first element of each
 * pair, are published so that the list still shows.
 */
package app.certdetails

import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import kotlinx.coroutines.launch
import java.security.KeyStore
import app.logging.Log2

@Suppress("UNCHECKED_CAST")
internal suspend fun CertificatesListViewModel.verifyImportedExpiredAndRevokedTask(
    privateKeyEntries: List<Pair<ImportedCertificate, KeyStore.PrivateKeyEntry>>
) {
    val flow = certificateRepository.verify(privateKeyEntries)
    flow.observe(
        {
            scope.launch {
                // At runtime only the List type is checked here, not the type of its elements.
                updateStoredImportedCertificatesTask(it as List<ImportedCertificate>)
            }
        },
        {
            Log2.logger.error("Error verifying imported certificates:\n$it")
            setProcessing(false)
            importedCertificates.value = privateKeyEntries.map { pke -> pke.first }
        },
    )
}
