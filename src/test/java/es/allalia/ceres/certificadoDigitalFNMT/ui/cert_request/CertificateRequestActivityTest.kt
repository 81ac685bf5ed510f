package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.nfc.NfcAdapter
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.model.AppointmentType
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.injection.ServiceComponent
import app.model.CertificateStatus
import app.quavinor.RequestFlowKit
import app.quavinor.goOnline
import app.quavinor.resetParams
import app.quavinor.waitUntil
import app.ui.error.ErrorKind
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.OnboardingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowChoreographer
import standin.StandInServer
import start.Screens

/**
 * The request flow's activity: the onboarding a citizen starts with, the terms read to the end
 * and accepted, the representative's data screens, the video call's failed return link, and the card's screens: the
 * address step keeps the chosen address, "Leer DNIe" reads for the request, the success goes on to the phone number,
 * the PIN screen's close ends the flow for Home, the last step's back returns to the PIN screen, and the CAN screen
 * shows its step in landscape too.
 */
@RunWith(RobolectricTestRunner::class)
class CertificateRequestActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()
    init { shadowOf(context.packageManager).setSystemFeature(PackageManager.FEATURE_NFC, true) }
    private val server = StandInServer().start()
    private val controller = Robolectric.buildActivity(CertificateRequestActivity::class.java).setup()
    private val activity = controller.get()
    private val screen = Screens(activity)

    private fun route() = activity.navigatorManager.dniNavController!!.currentDestination!!.route

    @After
    fun tearDown() {
        server.close()
        resetParams()
    }

    @Test
    fun aCitizenGoesThroughTheOnboardingToTheIdentificationChoice() {
        assertEquals("onboarding", route())
        repeat(6) { if (route() == "onboarding") screen.tap("Siguiente") }
        assertEquals("validationTypePicker", route())
    }

    @Test
    fun aCitizenSkipsTheOnboarding() {
        screen.tap("Omitir")
        assertEquals("validationTypePicker", route())
    }

    @Test
    fun theTermsReadToTheEndAndAcceptedOpenTheDniForm() {
        goOnline(context)
        // Frames come only as the clock moves on, so an overlay's endless spinner cannot keep the looper busy for ever.
        ShadowChoreographer.setPaused(true)
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.TermsAndConditionsScreen.INSTANCE)
        // The terms and their PDF come from the server; its pages, from the device's renderer.
        waitUntil { screen.settle(); screen.scrollToEnd() }
        val accept = context.getString(R.string.terms_conds_main_accept_continue_button)
        assertFalse(screen.loading())
        // The screen's state holds the server's terms text, not its operation date.
        val terms = ViewModelProvider(activity.navigatorManager.dniNavController!!.currentBackStackEntry!!)[TermsAndConditionsViewModel::class.java]
        assertTrue(terms.termsHtml.value.startsWith("Terms and conditions"))
        assertTrue(screen.enabled(accept))
        screen.tap(accept)
        assertEquals("insertDniForm", route())
    }

    @Test
    fun aRepresentativeByVideoCallGivesTheDniThenTheCompanyData() {
        NavigationRouter.defaultParams.onBoardingTypeName = OnboardingType.REPRESENTATIVE.name
        NavigationRouter.defaultParams.validationTypeName = AppointmentType.VIDEOCALL.name
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE)
        screen.settle()
        assertTrue(context.getString(R.string.cert_req_raus_dni_title) in screen.texts())
        screen.type("12345678Z")
        screen.tap(context.getString(R.string.cert_req_insert_dni_continue_button))
        assertEquals("insertNifRaus", route())
        assertTrue(context.getString(R.string.cert_req_raus_data_title) in screen.texts())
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

    /** The card's last step: its back returns to the PIN screen before it. */
    @Test
    fun theLastStepsBackReturnsToThePin() {
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE)
        screen.settle()
        screen.tap(context.getString(R.string.accesibility_button_back))
        assertEquals("insertPin", route())
    }

    /** In landscape the CAN screen's header shows the CAN step, as portrait does. */
    @Test
    @Config(qualifiers = "land")
    fun theCanScreenInLandscapeShowsTheCanStep() {
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE)
        screen.settle()
        assertTrue(context.getString(R.string.common_flow_steps_body, 5, 6) in screen.texts())
    }

    /** The card read, the viewer used before: the typed address shows its Places suggestions and is what the read gets, and "Leer DNIe" reads for the request. */
    @Test
    fun theIdCardRequestKeepsTheChosenAddressAndReadsForTheRequest() {
        NavigationRouter.defaultParams.fromDorraRex = true
        shadowOf(NfcAdapter.getDefaultAdapter(context)).setEnabled(true)
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE)
        screen.settle()
        screen.tap()
        Places.createClient(context).add(Place("p1", "Calle Sol 2", "28013 Madrid", null, AddressComponents(listOf())))
        screen.type("Calle Sol 2")
        screen.layout()
        assertTrue("Calle Sol 2, 28013 Madrid" in screen.texts())
        screen.tap(context.getString(R.string.cert_req_ask_address_continue_button))
        with(NavigationRouter.defaultParams) { assertEquals("Calle Sol 2" to false, address to useDnieAddress) }
        activity.navigatorManager.navigate(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE)
        screen.settle()
        screen.tap(context.getString(R.string.cert_req_dni_last_step_read_dnie_button))
        // The request's read (server date, signature, summary), not the viewer's, and no NFC error reported for it.
        assertEquals(true to false, activity.nfcReadPending to NavigationRouter.defaultParams.fromDorraRex)
        assertTrue(Firebase.analytics.events.none { it.first == ErrorKind.NfcUnavailable.name })
    }

    /** The email and SMS code screens open with their field focused, and the right code goes on to the next step. */
    @Test
    fun theCodeScreensTakeTheRightCodeAndGoOn() = runBlocking<Unit> {
        val kit = RequestFlowKit(context)
        try {
            val email = "ana@correo.es"
            ((context as FnmtCertrequestApp).generatedComponent() as ServiceComponent).provideCertRequestSource().saveCertRequest(CertificateRequest(id = 7L,
                dni = "12345678Z", lastName = "RUIZ", email = email, associatedEmail = false, address = "", city = "", province = "",
                country = "", postalCode = "", phoneNumber = "", algorithm = "RSA", validSince = "", validUntil = "",
                validationType = "VIDEOCALL", onboardingType = "CITIZEN", requestStatus = CertificateStatus.PENDING_EMAIL_VALIDATION.name)).first()
            NavigationRouter.defaultParams.apply { certId = 7L; this.email = email }
            kit.remote.requestEmailValidation(email).first().getOrThrow()
            activity.navigatorManager.navigate(AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE)
            screen.settle()
            assertTrue(screen.focused())
            screen.type(server.lastEmailCode(email)!!)
            screen.tap(context.getString(R.string.cert_req_email_otp_continue_button))
            waitUntil { screen.settle(); route() == "checkDnieAddress" }

            activity.navigatorManager.navigate(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE)
            screen.settle()
            screen.type("600123456")
            screen.tap(context.getString(R.string.cert_req_phone_nr_continue_button))
            waitUntil { screen.settle(); route() == "fillInSMS" }
            assertTrue(screen.focused())
            screen.type(server.lastSmsCode("600123456")!!)
            screen.tap(context.getString(R.string.cert_req_code_verif_continue_button))
            waitUntil { screen.settle(); route() == "videocallLastStep" }
        } finally {
            kit.close()
        }
    }
}
