/*
 * Unregisters and clears the activity's SMS receiver if one is set; a second call does nothing.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

class SmsReceiverUnregistrar(
    private val activity: CertificateRequestActivity
) : () -> Unit {
    override fun invoke() {
        activity.smsReceiver?.let {
            activity.unregisterReceiver(it)
            activity.smsReceiver = null
        }
    }
}
