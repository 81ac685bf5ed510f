/*
 * Handles a tap on a certificate row: the chosen certificate is stored in the router's shared
 * default parameters, and then the controller is asked to save it.
 */
package app.ixrivex

import android.content.ContentResolver
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate

class CertificateSelectedHandler(
    val contentResolver: ContentResolver?,
    val navigatorManager: NavigationRouter,
    val viewModel: CertificateImportController
) : (ImportedCertificate) -> Unit {
    override fun invoke(selectedItem: ImportedCertificate) {
        // It is stored first, so it stays set even if the save call throws.
        NavigationRouter.defaultParams.selectedCertificate = selectedItem
        // The resolver must not be null here; a null resolver throws a NullPointerException.
        viewModel.saveCertificate(selectedItem, contentResolver!!, navigatorManager)
    }
}
