/*
 * Starts the certificate list activity with showInstalled set to true, then calls onLaunched.
 */
package app.eldaren

import android.content.Context
import android.content.Intent

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity

class OpenCertListAction(
    val context: Context,
    val onLaunched: () -> Unit
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(context, CertificatesListActivity::class.java)
        intent.putExtra("showInstalled", true)
        context.startActivity(intent)

        // This runs right after startActivity returns, which doesn't wait for the new activity to
        // appear.
        onLaunched()
    }
}
