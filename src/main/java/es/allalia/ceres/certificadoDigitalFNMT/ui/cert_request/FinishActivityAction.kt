package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

/**
 * Action to finish the current activity.
 *
 * @param activity The [CertificateRequestActivity] instance to be finished.
 */
class FinishActivityAction(private val activity: CertificateRequestActivity) : () -> Unit {

    /**
     * Calls finish on the held activity instance, closing it.
     */
    override fun invoke(): Unit = activity.finish()
}
