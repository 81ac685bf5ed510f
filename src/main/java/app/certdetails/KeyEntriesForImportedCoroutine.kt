/*
 * Turns imported certificates into private key entries and starts the expiry and revocation check
 * on them; if conversion fails, the original list is published as is.
 */
package app.certdetails

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import kotlinx.coroutines.launch
import app.logging.Log2
import kotlinx.coroutines.flow.flowOf
import app.utils.observe

internal suspend fun keyEntriesForImportedCoroutine(
    model: CertificatesListViewModel,
    certificates: List<ImportedCertificate>,
) {
    // getPrivateKeyEntries runs before flowOf is built, so an exception it throws leaves this
    // function instead of reaching onError.
    val flow = flowOf(model.converter.getPrivateKeyEntries(certificates))
    flow.observe(
        onNext = { certificates ->
            model.scope.launch {
                model.verifyImportedExpiredAndRevokedTask(certificates)
            }
        },
        onError = { error ->
            Log2.error("Error getting private key entries for imported certificates:\n$error")
            model.setProcessing(false)
            model.importedCertificates.value = certificates
        },
    )
}
