/*
 * Offers the certificate file named in the navigation params to other apps through a system share
 * chooser, or deletes the temporary file when no file is set.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import android.content.Intent
import android.net.Uri
import androidx.core.content.FileProvider
import es.allalia.ceres.certificadoDigitalFNMT.R

class ShareFileAction(private val activity: CertificatesListActivity) : () -> Unit {
    override fun invoke() {
        // let yields the Unit returned by launch, so fullRoute is null only when p12ToShare is
        // null.
        val fullRoute = activity.navigatorManager.defaultParams.p12ToShare?.let {
                val sendIntent: Intent = Intent().apply {
                    action = Intent.ACTION_SEND
                    //Put the cert type
                    type = "application/x-pkcs12"
                    //Get the content uri of the file through the app's file provider
                    val contentUri: Uri? =
                        FileProvider.getUriForFile(activity, "es.allalia.ceres.certificadoDigitalFNMT.provider", it)
                    putExtra(Intent.EXTRA_STREAM, contentUri)
                    // Lets the receiving app read this content URI for as long as the intent is in
                    // use.
                    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                }
                val shareIntent = Intent.createChooser(
                    sendIntent,
                    activity.getString(R.string.file_sign_signed_success_save_button)
                )
                // The chooser's result code goes to shareLauncher, which picks the cleanup step.
                activity.shareLauncher.launch(shareIntent)
        }
        // No file to share means nothing was launched, so shareLauncher never runs and the
        // temporary file is removed here instead.
        if (fullRoute == null) {
            activity
                .getInstallViewModel()
                .deleteTempFile()
        }
    }

}
