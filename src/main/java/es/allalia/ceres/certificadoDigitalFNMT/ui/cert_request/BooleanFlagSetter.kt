/*
 * Callable that stores its Boolean argument in the activity's nfcReadPending field.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

class BooleanFlagSetter(
    private val activity: CertificateRequestActivity
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        activity.nfcReadPending = value
    }
}
