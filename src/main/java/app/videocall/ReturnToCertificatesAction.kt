/*
 * Exit action for the videocall success screen. If the route came from request detail, it sets the
 * returnToListKey preference flag. Otherwise it starts the certificate list activity. In both
 * cases it then runs onDone.
 */
package app.videocall

import android.content.Context
import android.content.Intent
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallSuccessViewModel

class ReturnToCertificatesAction(
    private val navigator: NavigationRouter,
    private val viewModel: VideocallSuccessViewModel,
    private val context: Context,
    private val onDone: () -> Unit
) : () -> Unit {
    override fun invoke() {
        // The flag is read at invoke time, so the branch follows the router's params at the moment
        // of the click.
        val fromRequestDetail = navigator.defaultParams.fromRequestDetail
        if (fromRequestDetail) {
            viewModel.preferences.value.edit().putBoolean("returnToListKey", true).apply()
        } else {
            val intent = Intent(context, CertificatesListActivity::class.java)
            intent.putExtra("showInstalled", false)
            context.startActivity(intent)
        }
        // This runs after either branch has finished, so the caller's completion step always
        // follows the flag write or the activity start.
        onDone()
    }
}
