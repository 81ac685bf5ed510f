package app.melsavio.job

import android.content.ContentResolver
import android.content.Context
import android.net.Uri
import app.model.CertificateStatus
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.FNMTCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import kotlinx.coroutines.launch

/**
 * Saves p12 certificate in download folder and stores it on keystore
 * @param certificate P12 Certificate to save
 * @param cR Content resolver
 * @param context Context
 */
suspend fun InstallCertificateViewModel.saveCertificateToDownloads(certificate: FNMTCertificate, cR: ContentResolver, context: Context) {
    val result = app.certificate.saveCertificateToDownloads(certificate, cR, context)

    // Keystore storage starts only after the file is saved, as one ACTIVE entry under the
    // certificate's alias. It runs in a new coroutine, so this returns first. downloadUri is set
    // on MelsaVioViewModel itself, not this instance. On error nothing is stored.
    result.observe(
        onNext = {
            MelsaVioViewModel.downloadUri = it as Uri
            val entries = listOf(FNMTCertEntry(certificate.privateKeyEntry, certificate.alias, CertificateStatus.ACTIVE))
            scope.launch { storeInKeyStore(this@saveCertificateToDownloads, entries) }
        },
        onError = {
            Log2.e("Error saving p12 to downloads:\n$it")
            this.showErrorDialog(it, listOf("saveCertificateToDownloads2", certificate, cR, context))
        })
}
