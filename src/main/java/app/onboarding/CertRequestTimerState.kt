package app.onboarding

import android.content.Context
import android.os.CountDownTimer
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
) {
    /** True from the start of a certificate request until googleReviewsTimeInMillis has passed. */
    var isRunning: Boolean = false

    /** Started (again) when a request begins; built on first use, on the main thread. */
    val timer: CountDownTimer by lazy {
        object : CountDownTimer(RemoteConfigHolder.config?.googleReviewsTimeInMillis ?: 0L, 1_000L) {
            override fun onTick(millisUntilFinished: Long) = Unit
            override fun onFinish() {
                isRunning = false
            }
        }
    }
}
