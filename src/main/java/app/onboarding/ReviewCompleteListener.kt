package app.onboarding

import android.app.Activity
import app.logging.Log2
import app.review.ConfigFetchCallback

/**
 * Only appends to the shared crashParams list and never clears it, so entries build up across
 * calls.
 */
class ReviewCompleteListener(
    private val crashParams: MutableList<Pair<String, String>>,
    private val reviewManager: ha.f_2,
    private val activity: Activity,
    private val certRequestViewModel: CertRequestTimerState
) : b9.f_2<ha.b_2> {
    override fun onComplete(task: b9.l_2<ha.b_2>) {
        if (task.n()) {
            Log2.logEvent("requestReviewFlowSuccess")
            Log2.logValue(task.k().toString())
            crashParams.add(Pair("requestReviewFlowSuccess", task.k().toString()))
            val flow = reviewManager.a(activity, task.k())
            // The callback gets the same crashParams list, so its entries join these.
            flow.b(
                ConfigFetchCallback(
                    6,
                    crashParams,
                    certRequestViewModel
                )
            )
        } else {
            Log2.logEvent("reviewManagerError")
            Log2.logValue(task.j().toString())
            crashParams.add(Pair("reviewManagerError", task.j().toString()))
            // Nothing is reported when errorLogger is null.
            certRequestViewModel.errorLogger?.log(crashParams, "FNMTReviewManager", null)
        }
    }
}
