/*
 * Callable that replaces the activity's state with each AppScreen it is given.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

import app.navigation.AppScreen

class ResultAssigner(
    private val activity: CertificateRequestActivity
) : (AppScreen) -> Unit {
    override fun invoke(value: AppScreen) {
        activity.state = value
    }
}
