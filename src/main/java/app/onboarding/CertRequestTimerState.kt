package app.onboarding

import android.content.Context
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger

/**
 * The in-app review prompt manager shared by the screens that end a flow ("FNMTReviewManager" in
 * its logs). The review listeners report their outcome through [errorLogger].
 */
class CertRequestTimerState(
    val context: Context,
    val remoteConfigHolder: RemoteConfigHolder,
    val errorLogger: ErrorLogger?,
)
