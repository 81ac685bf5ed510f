/*
 * Function object that opens a system share chooser for a PKCS#12 file, titled with the share
 * button's string.
 */
package app.install.success

import android.content.Context
import android.content.Intent
import app.melsavio.job.MelsaVioViewModel
import es.allalia.ceres.certificadoDigitalFNMT.R

internal class ShareCertificateAction(private val context: Context) : () -> Unit {
    override
    fun invoke() {
        context.startActivity(
            Intent.createChooser(
                Intent(Intent.ACTION_SEND)
                    .apply {
                        type = "application/x-pkcs12"
                        // The URI is read from MelsaVioViewModel.downloadUri each time the action
                        // runs, not when the object is constructed, so it shares whatever value
                        // that property holds at click time.
                        putExtra(Intent.EXTRA_STREAM, MelsaVioViewModel.downloadUri)
                    },
                context.getString(R.string.cert_download_success_share_button)
            )
        )
    }
}
