/*
 * Checks when the rating prompt launches, by counting entries in the launchedFrom list of the
 * review manager obtained from ReviewManagerFactory. The first test calls CertRequestTimerState
 * and AnalyticsManager directly. The second runs the whole app against StandInServer: it starts a
 * request from Home, then installs two saved certificates from the list, expecting one review
 * launch per installation.
 */
package app.onboarding

import android.app.Activity
import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.injection.ServiceComponent
import app.quavinor.RequestFlowKit
import app.quavinor.waitUntil
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.DownloadsStandIn
import com.google.android.play.core.review.ReviewManagerFactory
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import start.Screens

/** The rating prompt: asked only within the request's time window (or when forced), and from the review screen. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReviewPromptTest {
    @Test
    fun reviewIsAskedOnlyWithinTheWindowOrWhenForced() {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val launches = ReviewManagerFactory.create(context).launchedFrom
        // Counts are compared with the size before the calls, so launches left over from other
        // tests do not matter.
        val before = launches.size
        val activity = Robolectric.buildActivity(Activity::class.java).get()
        val prompt = CertRequestTimerState(context, RemoteConfigHolder, ErrorLogger())

        // With the timer not running and the call not forced, nothing is launched.
        prompt.requestReview(activity, false)
        assertEquals(before, launches.size)
        prompt.isRunning = true
        prompt.requestReview(activity, false)
        prompt.requestReview(activity, true)
        AnalyticsManager(context, ErrorLogger()).launchReview(activity)
        // The running unforced call, the forced call and launchReview each launched once.
        assertEquals(before + 3, launches.size)
    }

    /**
     * In one run, as a person would: a request begun from Home, then certificates installed from the
     * list; a video-call one (its identification and payment times within the limits) and a DNIe one
     * (installed within the window that Home's request opened) each bring the review.
     */
    @Test
    @Config(application = FnmtCertrequestApp::class)
    fun certificatesInstalledAfterARequestBegunFromHomeBringTheReview() = runBlocking<Unit> {
        StandInServer().start().use { server ->
            val context = ApplicationProvider.getApplicationContext<FnmtCertrequestApp>()
            val kit = RequestFlowKit(context)
            DownloadsStandIn.install()
            // Remote config is fetched before Home opens, with empty success and failure
            // callbacks.
            RemoteConfigHolder.fetchConfig({}, {})
            val launches = ReviewManagerFactory.create(context).launchedFrom
            // The request button tap on Home is what opens the time window that the DNIe
            // installation later falls within.
            Screens(Robolectric.buildActivity(HomeActivity::class.java).setup().get()).tap(context.getString(R.string.home_main_certificate_request_button))
            for ((dni, validationType) in listOf("12345678Z" to "VIDEOCALL", "00000000T" to "DNIE")) {
                (context.generatedComponent() as ServiceComponent).provideCertRequestSource()
                    .saveCertRequest(kit.issuedRequest(server, dni, validationType).certificateRequestData).first()
                // The count is taken on each pass, so each installation must add its own launch.
                val before = launches.size
                val list = Robolectric.buildActivity(CertificatesListActivity::class.java).setup().get()
                val screen = Screens(list)
                waitUntil { screen.settle(); dni in screen.texts() }
                screen.tap(dni)
                val install = context.getString(R.string.cert_list_detail_view_install_certificate_button)
                waitUntil { screen.settle(); install in screen.texts() }
                screen.tap(install)
                // The same password is typed in both fields.
                screen.type("s3cret", "s3cret")
                screen.tap(context.getString(R.string.cert_download_create_pass_create_button))
                screen.tap(context.getString(R.string.cert_download_steps_install_button))
                // Android's certificate installer, answering that it installed it.
                waitUntil { screen.settle(); shadowOf(list).peekNextStartedActivityForResult() != null }
                shadowOf(list).receiveResult(shadowOf(list).nextStartedActivityForResult.intent, Activity.RESULT_OK, null)
                waitUntil { screen.settle(); launches.size > before }
                // The launch must come from the list activity.
                assertEquals(list, launches.last())
            }
            // The kit is closed inside use, before the server stops.
            kit.close()
        }
    }
}
