/*
 * Writes verified imported certificates back to storage and then publishes them. Both the success
 * and the error callbacks publish the same list to importedCertificates, so the certificates still
 * appear when the write fails.
 */
package app.certdetails

import app.certstore.ImportedCertificatesRepositoryImpl
import app.certstore.UpdateImportedCertificatesSuspendLambda
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import kotlinx.coroutines.flow.flow
import app.logging.Log2

internal suspend fun CertificatesListViewModel.updateStoredImportedCertificatesTask(list: List<ImportedCertificate>) {
    val imp = eventHandler as ImportedCertificatesRepositoryImpl
    // The lambda receives a copy of the array, so it holds no reference shared with the array
    // built from list.
    val flow = flow(UpdateImportedCertificatesSuspendLambda(imp, list.toTypedArray().copyOf()))
    flow.observe(
        {
            setProcessing(false)
            importedCertificates.value = list
        },
        {
            Log2.logger.error("Error updating verified imported certificates:\n$it")
            setProcessing(false)
            importedCertificates.value = list
        }
    )
}
