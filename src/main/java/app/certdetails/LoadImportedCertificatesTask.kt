/*
 * Loads imported certificates and publishes them, verifying them first when required. When the
 * remote config has ocspEnabled set to true, each emitted list goes to
 * keyEntriesForImportedCoroutine on scope. Otherwise it is published to importedCertificates right
 * away. A null config counts as disabled because of the == true comparison. Errors are logged and
 * call setVisibility(true).
 */
package app.certdetails

import app.certstore.GetAllImportedCertificatesAction
import app.certstore.ImportedCertificatesRepositoryImpl
import app.remote.flows.RemoteConfigHolder
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.logging.Log2

internal suspend fun CertificatesListViewModel.loadImportedCertificatesTask() {
    // The cast throws ClassCastException when eventHandler is of another type.
    val imp = eventHandler as ImportedCertificatesRepositoryImpl
    val flow = GetAllImportedCertificatesAction(imp)()
    flow.observe(
        {
            // With OCSP enabled the certificates are verified before being shown
            if (RemoteConfigHolder.config?.ocspEnabled == true) {
                scope.launch { keyEntriesForImportedCoroutine(this@loadImportedCertificatesTask, it) }
            } else {
                setProcessing(false)
                importedCertificates.value = it
            }
        },
        {
            Log2.logger.error("Error loading imported certificates:\n$it")
            setProcessing(false)
            setVisibility(true)
        },
    )
}
