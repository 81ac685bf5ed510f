/*
 * Starts Google Play's in-app review from the given activity and hands the request's completion to
 * ReviewFlowCallback, along with the review manager, the activity and this manager.
 */
package app.onboarding

import android.app.Activity
import android.content.Context
import app.crashreport.NameValue
import app.crashreport.ReviewFlowCallback
import app.ui.error.ErrorLogger
import com.google.android.play.core.review.ReviewManagerFactory

/**
 * Launches the Play in-app review; ReviewFlowCallback reports each step to errorLogger under
 * "FNMTReviewManager".
 */
class AnalyticsManager(val context: Context, val errorLogger: ErrorLogger?) {
    fun launchReview(activity: Activity) {
        // A new review manager is created on every call.
        val reviewManager = ReviewManagerFactory.create(context)
        reviewManager.requestReviewFlow()
            .addOnCompleteListener(ReviewFlowCallback(mutableListOf<NameValue>(), reviewManager, activity, this))
    }
}
