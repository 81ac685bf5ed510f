/*
 * Looks up the key-store entry for an imported certificate by its alias and passes it on to p12
 * generation in a new coroutine. On failure it logs and shows an error dialog naming this step.
 */
package app.melsavio.job

import app.certificate.CertificateCryptoRepositoryImpl
import app.certificate.getEntryWithAlias
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import kotlinx.coroutines.launch

suspend fun InstallCertificateViewModel.getImportedKeyEntry(certificate: ImportedCertificate) {
    // Requires downloader to be a CertificateCryptoRepositoryImpl; any other type makes this cast
    // throw.
    val result = (downloader as CertificateCryptoRepositoryImpl)
        .getEntryWithAlias(certificate.alias)

    result.observe(
        onNext = { this.scope.launch { getP12ForImportedKeyEntry(it) } },
        onError = {
            Log2.e("Error getting private key entry:\n$it")
            this.showErrorDialog(it, listOf("getImportedKeyEntry", certificate))
        })
}
