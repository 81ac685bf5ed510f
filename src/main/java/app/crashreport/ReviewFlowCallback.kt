/*
 * Handles the result of a review-info request. On success it records the info, starts the in-app
 * review flow and, once that finishes, records the launch outcome; on failure it records the
 * exception. Each outcome is added to the caller's crashParams list, which is then sent through
 * owner's errorLogger.
 */
package app.crashreport

import android.app.Activity
import app.onboarding.AnalyticsManager
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.android.play.core.review.ReviewInfo
import com.google.android.play.core.review.ReviewManager
import timber.log.Timber

class ReviewFlowCallback(
    private val crashParams: MutableList<NameValue>,
    private val reviewManager: ReviewManager,
    private val activity: Activity,
    private val owner: AnalyticsManager,
) : OnCompleteListener<ReviewInfo> {

    override fun onComplete(task: Task<ReviewInfo>) {
        if (task.isSuccessful) {
            val flowResult = "requestReviewFlowSuccess"
            Timber.tag("requestReviewFlowSuccess2")
            Timber.d(task.result.toString())
            crashParams.add(NameValue(flowResult, task.result.toString()))
            // Logging waits for this launch task, so on success crashParams is sent once, holding
            // both the request entry and the launch entry.
            val flow: Task<Void> = reviewManager.launchReviewFlow(activity, task.result)
            // The launch outcome joins the same params (the tree's R8-merged ReviewLaunchCallback
            // holds this listener among library code).
            flow.addOnCompleteListener { launch ->
                crashParams.add(
                    if (launch.isSuccessful) NameValue("launchReviewFlowSuccess", launch.toString())
                    else NameValue("launchReviewFlowError", "${launch.exception}")
                )
                owner.errorLogger?.log(crashParams, "FNMTReviewManager", null)
            }
        } else {
            val flowResult = "reviewManagerError"
            Timber.tag("reviewManagerError2")
            Timber.d(task.exception.toString())
            crashParams.add(NameValue(flowResult, task.exception.toString()))
            // If errorLogger is null nothing is sent, but the added entry stays in crashParams.
            owner.errorLogger?.log(crashParams, "FNMTReviewManager", null)
        }
    }

}
