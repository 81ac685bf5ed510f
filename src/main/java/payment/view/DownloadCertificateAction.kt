/*
 * Click action that sets the "updateDetail" preference to true and then returns navigation to the
 * first back stack entry whose route contains "certificateDetails". If no entry matches, the
 * preference is still written but navigation is left unchanged.
 */
package payment.view

import android.content.SharedPreferences

import androidx.navigation.NavHostController

import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel.PaymentSuccessViewModel

class DownloadCertificateAction(
    val viewModel: PaymentSuccessViewModel,
    val screen: NavHostController
) : () -> Unit {
    override operator fun invoke(): Unit {
        (viewModel.preferencesRepository.preferences as SharedPreferences).edit().putBoolean("updateDetail", true).apply()
        val entries = screen.currentBackStack.value
        // First back stack entry whose route points to the certificate details
        val element = entries.firstOrNull({
            it
                .destination
                .route
                ?.contains("certificateDetails") == true
        })
        val route = element?.destination?.route
        if (route != null) {
            // With inclusive set to false, every entry above the matched one is popped and the
            // details entry itself becomes the visible top.
            screen.popBackStack(route, false)
        }
    }

}
