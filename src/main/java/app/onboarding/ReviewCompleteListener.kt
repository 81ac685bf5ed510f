/*
 * Handles the outcome of a request for review info. On success it logs the result, records it in
 * the shared crashParams list and launches the in-app review flow. When that flow completes, its
 * completion adds its own entry and then sends the whole list to the error logger. On failure it
 * records the exception and sends the list at once. crashParams is changed in place, so entries
 * build up across every use that shares the list.
 */
package app.onboarding

import android.app.Activity
import app.logging.Log2
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager

class ReviewCompleteListener(
    private val crashParams: MutableList<Pair<String, String>>,
    private val reviewManager: ReviewManager,
    private val activity: Activity,
    private val certRequestViewModel: CertRequestTimerState
) : OnCompleteListener<ReviewInfo> {
    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            Log2.logEvent("requestReviewFlowSuccess")
            Log2.logValue(task.result.toString())
            crashParams.add(Pair("requestReviewFlowSuccess", task.result.toString()))
            val flow = reviewManager.launchReviewFlow(activity, task.result)
            // The callback gets the same crashParams list, so its entries join these.
            // The launch listener (kind 6 of the tree's R8-merged ConfigFetchCallback) logs the outcome.
            flow.addOnCompleteListener { launch ->
                crashParams.add(
                    if (launch.isSuccessful) Pair("launchReviewFlowSuccess", launch.toString())
                    else Pair("launchReviewFlowError", "${launch.exception}")
                )
                // The error logger is optional; when it is null nothing is sent, but the added
                // entries stay in crashParams.
                certRequestViewModel.errorLogger?.log(crashParams, "FNMTReviewManager", null)
            }
        } else {
            Log2.logEvent("reviewManagerError")
            Log2.logValue(task.exception.toString())
            crashParams.add(Pair("reviewManagerError", task.exception.toString()))
            certRequestViewModel.errorLogger?.log(crashParams, "FNMTReviewManager", null)
        }
    }
}
