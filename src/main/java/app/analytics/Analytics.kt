package app.analytics

import app.ui.error.NavigationOrigin
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.analytics.ktx.logEvent
import com.google.firebase.ktx.Firebase

/** Events the app reports besides screen views; the event name is the constant's name. */
enum class AnalyticsEvent {
    VideoIdButtonClick,
    AppointmentButtonClick,
    DnieButtonClick,
    DnieScanSucceeded,
    DniProcess,
    VideoIdProcess,
    OfficeWebsite,
    VideocallDownload,
    DnieDownload,
}

/** Reports a view of [screen], opened from [origin], as a screen_view event. */
fun trackScreen(origin: NavigationOrigin, screen: String) {
    Firebase.analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW) {
        param(FirebaseAnalytics.Param.SCREEN_NAME, screen)
        param(FirebaseAnalytics.Param.SCREEN_CLASS, origin.name)
    }
}

/**
 * Reports [event] (an [AnalyticsEvent], or an app.ui.error ErrorKind or ErrorType) under its name,
 * with [params]; numbers go as numbers, anything else as text.
 */
fun logEvent(event: Enum<*>, params: Map<String, Any?> = emptyMap()) {
    Firebase.analytics.logEvent(event.name) {
        params.forEach { (key, value) ->
            when (value) {
                is Int, is Long -> param(key, (value as Number).toLong())
                is Float, is Double -> param(key, (value as Number).toDouble())
                else -> param(key, value.toString())
            }
        }
    }
}
