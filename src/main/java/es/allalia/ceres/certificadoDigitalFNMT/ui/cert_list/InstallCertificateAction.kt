/*
 * Stores the calling view model on the activity, then opens the system KeyChain install dialog
 * with the shared file's PKCS12 data and alias; installLauncher handles the result.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import android.content.Intent
import android.security.KeyChain
import app.melsavio.job.MelsaVioViewModel

class InstallCertificateAction(private val activity: CertificatesListActivity) : (MelsaVioViewModel) -> Unit {
    override fun invoke(p1: MelsaVioViewModel) {
        // Must be set before launching, because installLauncher's result callback reaches the view
        // model only through this field.
        activity.installer = p1
        try {
            val installIntent: Intent = KeyChain.createInstallIntent()
            installIntent.putExtra(
                "PKCS12", MelsaVioViewModel.file?.pkcs12
            )
            installIntent.putExtra("name", MelsaVioViewModel.file?.alias)
            activity.installLauncher.launch(installIntent)
        } catch (e: Throwable) {
            // A failure while building or launching the intent is reported through the view model
            // stored just above.
            activity.installer?.isFailedInstall()
        }

    }

}
