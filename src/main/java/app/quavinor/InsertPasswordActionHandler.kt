/*
 * Handles a button press by branching on the view model's status, which is compared with string
 * resource ids. One status opens the certificates list activity with showInstalled set to false
 * and then closes, another navigates to the last-name form, and a third passes the trimmed entered
 * text and the parsed onboarding type to loadItems.
 */
package app.quavinor

import android.content.Context
import android.content.Intent
import app.appointment.CertificateViewModelBase
import app.model.AppointmentType
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import androidx.compose.runtime.MutableState

class InsertPasswordActionHandler(
    val viewModel: CertificateViewModelBase,
    val context: Context,
    val onClose: () -> Unit,
    val navigatorManager: NavigationRouter,
    val origin: AppointmentType,
    val passwordState: MutableState<String>
): () -> Unit {
    override fun invoke() {
        // A status that matches none of these ids falls through every branch, so the press does
        // nothing.
        when(viewModel.getStatus()){
            R.string.cert_req_insert_dni_view_request_certificates_button -> {
                val myIntent = Intent(context, CertificatesListActivity::class.java)
                myIntent.putExtra("showInstalled", false)
                context.startActivity(myIntent)
                onClose()
            }
            R.string.cert_req_insert_dni_nie_nie_videocall_button -> {
                navigatorManager.navigate(AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE)
            }
            R.string.cert_req_insert_dni_continue_button -> {
                // Trimming means spaces at either end of the entered text never reach loadItems.
                val loggedKey = passwordState.value.trim()
                val onboardingType = OnboardingType.parse(NavigationRouter.defaultParams.onBoardingTypeName)
                viewModel.loadItems(loggedKey, origin, onboardingType)
            }
        }
        
    }
}
