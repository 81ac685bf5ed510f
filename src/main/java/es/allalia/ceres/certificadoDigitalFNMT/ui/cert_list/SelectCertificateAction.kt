package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import functions.OneArgFunction
import app.navigation.AppScreen

class SelectCertificateAction(private val activity: CertificatesListActivity) : OneArgFunction {
    override fun invoke(p1: Any) {
        // Any value that is not an AppScreen throws ClassCastException. onBackPressed checks the
        // stored value.
        activity.selectedCertificate = (p1 as AppScreen)
    }

}
