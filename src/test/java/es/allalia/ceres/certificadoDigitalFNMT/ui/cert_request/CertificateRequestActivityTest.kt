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

/**
 * The request flow's activity (jobs 4, 10 and 11): the onboarding a citizen starts with, the video call's failed return
 * link, and the card's screens: the success goes on to the phone number, the PIN screen's close ends the flow for Home.
 */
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

    @Test
    fun theCardsSuccessGoesOnToThePhoneAndThePinScreensCloseGoesHome() {
        val router = activity.navigatorManager
        router.navigate(AppScreen.OnboardingFlow.DnieSuccessScreen.INSTANCE)
        screen.settle()
        screen.tap(context.getString(R.string.cert_req_dnie_success_certificates_button))
        assertEquals("insertPhoneNumber", router.dniNavController!!.currentDestination!!.route)
        assertEquals(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE, activity.state)

        router.navigate(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
        screen.settle()
        assertTrue(context.getString(R.string.accesibility_button_back) in screen.texts())
        screen.tap(context.getString(R.string.accesibility_button_close))
        assertTrue(activity.isFinishing && router.dniNavController == null)
    }
}
