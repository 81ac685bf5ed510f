/*
 * Turns an imported private key entry into a p12 protected by the install password kept in the
 * navigator's default parameters. It then clears loading and marks the view model finished, or
 * logs and shows an error dialog.
 */
package app.melsavio.job

import app.certificate.CertificateCryptoRepositoryImpl
import app.certificate.generateP12ForImported
import app.logging.Log2
import app.utils.observe
import com.google.gson.Gson
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import java.security.KeyStore

/**
 * Final step for an imported entry: finished is set only after the p12 is stored in
 * defaultParams.p12ToShare.
 */
suspend fun InstallCertificateViewModel.getP12ForImportedKeyEntry(entry: KeyStore.PrivateKeyEntry) {
    // The password is read when this runs, so it must already be set in defaultParams before this
    // step starts.
    val result = (downloader as CertificateCryptoRepositoryImpl)
        .generateP12ForImported(entry, navigatorManager.defaultParams.certificateInstallPassword)

    result.observe(
        onNext = { p12 ->
            this.setLoading(false)
            navigatorManager.defaultParams.p12ToShare = p12
            this.setFinished(true)
        },
        onError = {
            Log2.e("Error getting p12 from imported key entry:\n$it")
            this.showErrorDialog(it, listOf("getP12ForImportedKeyEntry", Gson().toJson(entry.certificate.type)))
        })
}
