package app.quavinor

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.model.AppointmentType
import app.model.CertificateStatus
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.OnboardingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/** The rules the request forms rest on, through FormsViewModel over the local store and the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestFormRulesTest {
    private val server = StandInServer().start()
    private lateinit var kit: RequestFlowKit

    @Before
    fun setUp() {
        kit = RequestFlowKit(ApplicationProvider.getApplicationContext())
    }

    @After
    fun tearDown() {
        // The kit closes before the server: its close() cancels the view models' scopes and resets
        // the shared params and security providers that later tests read.
        kit.close()
        server.close()
    }

    @Test
    fun dniNieLetterIsChecked() {
        val forms = kit.formsViewModel()
        // 12345678 divided by 23 leaves 14, and the standard DNI check letter for 14 is Z, so the
        // A is refused. This error and the next one are already set when the call returns, so no
        // wait is needed.
        forms.loadItems("12345678A", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        assertEquals(R.string.cert_req_insert_dni_invalid_error, forms.getRetryCount())
        // Four digits are too few for a DNI, so the format error comes instead of the letter
        // error.
        forms.loadItems("1234Z", AppointmentType.APPOINTMENT, OnboardingType.CITIZEN)
        assertEquals(R.string.cert_req_insert_dni_nie_wrong_format_error, forms.getRetryCount())
        // For a NIE the X counts as 0, and 1234567 mod 23 is 19, letter L, so this document
        // passes. The outcome arrives through the main looper, so getLiveState is awaited.
        forms.loadItems("X1234567L", AppointmentType.APPOINTMENT, OnboardingType.CITIZEN)
        waitUntil { forms.getLiveState().value == true }
        assertNull(forms.getRetryCount())
        assertEquals("X1234567L", NavigationRouter.defaultParams.dni)
        // A NIE can't go by video call.
        forms.loadItems("X1234567L", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        // With VIDEOCALL the NIE refusal also arrives through the main looper, so it is awaited
        // rather than read at once.
        waitUntil { forms.getRetryCount() != null }
        assertEquals(R.string.cert_req_insert_dni_nie_nie_videocall_error, forms.getRetryCount())
    }

    @Test
    fun emailsMustBeValidAndMatch() {
        val forms = kit.formsViewModel()
        // Both fields match, so the invalid error comes from the address format alone.
        forms.saveItem("ana@correo", "ana@correo", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        assertEquals(R.string.cert_req_insert_email_invalid_error, forms.getRetryCount())
        forms.saveItem("ana@correo.es", "ana@correo.com", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        // A mismatch is reported through getMaxRetries rather than getRetryCount, and it leaves
        // the form not ready.
        assertEquals(R.string.cert_req_insert_email_not_matching_error, forms.getMaxRetries())
        assertFalse(forms.isReady())
        // The confirmation differs only by surrounding spaces, yet the fields count as matching
        // and the kept email is the trimmed one.
        forms.saveItem("ana@correo.es", " ana@correo.es ", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        assertTrue(forms.isReady())
        assertEquals("ana@correo.es", NavigationRouter.defaultParams.email)
    }

    @Test
    fun existingRequestIsRefused() = runBlocking<Unit> {
        // A stored request with the same DNI makes loadItems refuse it as duplicated; getStatus
        // then holds the string id of the button that leads to the stored requests.
        kit.store.saveCertRequest(CertificateRequest(dni = "12345678Z", lastName = "RUIZ", email = "ana@correo.es",
            associatedEmail = false, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
            algorithm = "RSA", validSince = "", validUntil = "", onboardingType = "CITIZEN")).first()
        val forms = kit.formsViewModel()
        forms.loadItems("12345678Z", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        waitUntil { forms.getRetryCount() != null }
        assertEquals(R.string.cert_req_insert_dni_duplicated_error, forms.getRetryCount())
        assertEquals(R.string.cert_req_insert_dni_view_request_certificates_button, forms.getStatus())
    }

    @Test
    fun serverRefusalShowsTheErrorDialog() {
        val forms = kit.formsViewModel()
        // The server already has an open request for this DNI: the second one is refused.
        forms.submitRequest("12345678Z", "RUIZ", "ana@correo.es", false, "", AppointmentType.VIDEOCALL)
        // Waiting for either outcome lets a server error fail at assertNull straight away instead
        // of running to the 15-second timeout.
        waitUntil { forms.isSessionActive() || forms.getError() != null }
        assertNull(forms.getError())
        assertEquals(CertificateStatus.PENDING_EMAIL_VALIDATION.name,
            runBlocking { kit.store.getRequestById(NavigationRouter.defaultParams.certId!!).first().getOrThrow().requestStatus })
        val again = kit.formsViewModel()
        again.submitRequest("12345678Z", "RUIZ", "ana@correo.es", false, "", AppointmentType.VIDEOCALL)
        waitUntil { again.getError() != null }
        assertEquals(R.string.cert_req_generic_error_title, again.getError()!!.errorTitle)
        assertFalse(again.isLoading())
    }
}
