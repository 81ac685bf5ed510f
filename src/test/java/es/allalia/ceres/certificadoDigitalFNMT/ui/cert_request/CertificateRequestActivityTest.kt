package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

import android.content.Intent
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.navigation.AppScreen
import es.allalia.ceres.certificadoDigitalFNMT.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The request flow's activity (jobs 4 and 10): the onboarding a citizen starts with, and the video call's failed return link. */
@RunWith(RobolectricTestRunner::class)
class CertificateRequestActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    private val controller = Robolectric.buildActivity(CertificateRequestActivity::class.java).setup()
    private val activity = controller.get()
    private val screen = Screens(activity)

    @Test
    fun aCitizenGoesThroughTheOnboardingToTheIdentificationChoice() {
        fun route() = activity.navigatorManager.dniNavController!!.currentDestination!!.route
        assertEquals("onboarding", route())
        repeat(6) { if (route() == "onboarding") screen.tap("Siguiente") }
        assertEquals("validationTypePicker", route())
    }

    @Test
    fun aFailedVideoCallComesBackAsTheRetryDialog() {
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.VideocallLastStepScreen.INSTANCE)
        screen.settle()
        controller.newIntent(Intent(Intent.ACTION_VIEW, Uri.parse("fnmt://fnmt-certificates/ko")))
        screen.settle()
        assertTrue(screen.texts().containsAll(listOf(context.getString(R.string.cert_req_videocall_error_title),
            context.getString(R.string.cert_req_videocall_error_body))))
    }
}
