/*
 * Function object that first runs the supplied callback and then starts CertificatesListActivity
 * with the boolean extra "showInstalled" set to true.
 */
package app.install.success

import android.content.Context
import android.content.Intent
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity

internal class OpenCertificateListAction(private val context: Context, private val onBeforeOpen: () -> Unit) : () -> Unit {
    override
    fun invoke() {
        onBeforeOpen()
        context.startActivity(Intent(context, CertificatesListActivity::class.java).apply { putExtra("showInstalled", true) })
    }
}
