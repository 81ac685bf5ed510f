/*
 * Callback that closes the hosting certificates activity when the screen invokes it.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list


class FinishActivityAction(private val activity: CertificatesListActivity) : () -> Unit {
    /**
     * Closes the certificates activity.
     */
    override fun invoke() = activity.finish()
}
