package payment.view

import android.content.SharedPreferences

import c6.j_2

import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel.PaymentSuccessViewModel

class DownloadCertificateAction(
    val viewModel: PaymentSuccessViewModel,
    val screen: j_2
) : () -> Unit {
    /**
     * Writes updateDetail as true first, so the flag is stored even when no back stack entry
     * matches.
     */
    override operator fun invoke(): Unit {
        (viewModel.preferencesRepository.preferences as SharedPreferences).edit().putBoolean("updateDetail", true).apply()
        val entries = screen.g
        // First back stack entry whose route points to the certificate details
        val element = entries.firstOrNull({
            it
                .b
                .h
                ?.contains("certificateDetails") == true
        })
        val route = element?.b?.h
        // With no matching route, no navigation call is made.
        if (route != null) {
            j_2.k(screen, route, false)
        }
    }

}
