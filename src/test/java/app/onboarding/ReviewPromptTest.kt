package app.onboarding

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import com.google.android.play.core.review.ReviewManagerFactory
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The rating prompt: asked only within the request's time window (or when forced), and from the review screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewPromptTest {
    @Test
    fun reviewIsAskedOnlyWithinTheWindowOrWhenForced() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val launches = ReviewManagerFactory.create(context).launchedFrom
        val before = launches.size
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val prompt = CertRequestTimerState(context, RemoteConfigHolder, ErrorLogger())

        prompt.requestReview(activity, false)
        assertEquals(before, launches.size)
        prompt.isRunning = true
        prompt.requestReview(activity, false)
        prompt.requestReview(activity, true)
        AnalyticsManager(context, ErrorLogger()).launchReview(activity)
        assertEquals(before + 3, launches.size)
    }
}
