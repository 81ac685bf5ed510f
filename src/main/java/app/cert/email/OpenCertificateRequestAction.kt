/*
 * Click handler that clears the view model's error, runs onClose, and then starts
 * CertificateRequestActivity with an explicit intent from the captured context. Closing happens
 * before the launch.
 */
package app.cert.email

import android.content.Context
import android.content.Intent
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

internal class OpenCertificateRequestAction(
    private val viewModel: EmailConfirmedViewModel,
    private val onClose: () -> Unit,
    private val context: Context
) : () -> Unit {
    override fun invoke() {
        viewModel.clearError()
        onClose()

        val intent = Intent(context, CertificateRequestActivity::class.java)
        context.startActivity(intent)
    }

}
