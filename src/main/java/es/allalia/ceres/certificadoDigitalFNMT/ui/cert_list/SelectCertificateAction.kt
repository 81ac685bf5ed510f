/*
 * Callback that records on the activity whichever screen the compose screen reports.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import app.navigation.AppScreen

class SelectCertificateAction(private val activity: CertificatesListActivity) : (AppScreen) -> Unit {
    override fun invoke(p1: AppScreen) {
        // onBackPressed checks the stored value.
        activity.selectedCertificate = p1
    }

}
