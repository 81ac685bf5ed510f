package app.onboarding

import android.content.Context
import app.ui.error.ErrorLogger

/**
 * Manager of the in-app rating prompt ("FNMTReviewManager" in its logs). The review listeners
 * report their outcome through [errorLogger].
 */
class AnalyticsManager(
    val context: Context,
    val errorLogger: ErrorLogger?,
)
