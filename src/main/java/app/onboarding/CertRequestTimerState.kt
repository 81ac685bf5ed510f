package app.onboarding

import android.app.Activity
import android.content.Context
import android.os.CountDownTimer
import com.google.android.play.core.review.ReviewManagerFactory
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

    /**
     * Asks Play for the in-app review when forced, or when the certificate request that just
     * ended was begun less than googleReviewsTimeInMillis ago.
     */
    fun requestReview(activity: Activity, force: Boolean) {
        if (!force && !isRunning) return
        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow()
            .addOnCompleteListener(ReviewCompleteListener(mutableListOf(), reviewManager, activity, this))
    }
}
