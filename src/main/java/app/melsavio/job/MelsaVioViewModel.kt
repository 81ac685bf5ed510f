package app.melsavio.job

import android.content.ContentResolver
import android.net.Uri
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.FNMTCertificate
import android.content.Context

/**
 * State and actions of the certificate password, install info and install screens, implemented by
 * InstallCertificateViewModel: the PKCS#12 built for the request is kept in [file] for Android's
 * installer, and the copy saved to Downloads in [downloadUri] for sharing.
 */
abstract class MelsaVioViewModel : ErrorViewModel() {
    abstract fun isLoading(): Boolean
    /** Set when a job of the flow has ended: the p12 of an imported certificate is ready to share, or the install is done. */
    abstract fun isFinished(): Boolean
    abstract fun setFinished(value: Boolean)
    /** Set once the shared p12 has been sent, so the password screen closes. */
    abstract fun isFailed(): Boolean
    abstract fun setFailed(value: Boolean)
    /** Shows the error dialog of a failed install. */
    abstract fun isFailedInstall()
    abstract fun retrieveCertificate(installCallback: (MelsaVioViewModel) -> Unit)
    abstract fun installCertificate(contentResolver: ContentResolver, context: Context)
    abstract fun importCertificate()
    abstract fun deleteTempFile()
    abstract fun cleanUpFailedInstall()

    companion object {
        @JvmStatic
        var file: FNMTCertificate? = null

        @JvmStatic
        var downloadUri: Uri? = null
    }
}
