package app.eldaren

import android.content.Context
import android.content.Intent
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity

/**
 * Button of the expired-certificate screen: with an expired FNMT certificate it opens a new
 * request to renew it; either way the screen is then dismissed.
 */
class ExpiredCertButtonAction(
    private val isChangePasswordFlow: Boolean,
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        if (isChangePasswordFlow) {
            context.startActivity(Intent(context, CertificateRequestActivity::class.java))
        }
        onDismiss()
    }
}
