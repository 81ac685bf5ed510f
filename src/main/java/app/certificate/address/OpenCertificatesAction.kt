package app.certificate.address

import android.content.Context
import android.content.Intent
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity

/**
 * The DNIe success button: opens the list of requests (showInstalled false) when certificatesEnabled,
 * then always runs onDone, which closes the request flow.
 */
class OpenCertificatesAction(
    private val certificatesEnabled: Boolean,
    private val context: Context,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (certificatesEnabled) {
            val intent = Intent(context, CertificatesListActivity::class.java)
            intent.putExtra("showInstalled", false)
            context.startActivity(intent)
        }
        onDone()
    }
}
