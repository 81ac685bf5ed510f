package app.quavinor

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.model.AppointmentType
import app.model.CertificateStatus
import app.onboarding.NavigationRouter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.OnboardingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * The request's personal data through the request forms' own actions and view model: DNI/NIE checked, surname, email twice;
 * the key pair and CSR are made on the device, the request goes to the server stand-in and is
 * stored, and the flow moves to the email check. The forms'
 * actions run without their activity, in the order their screens run them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RequestFormsFlowTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = StandInServer().start()
    private val kit = RequestFlowKit(context)

    @After
    fun tearDown() {
        kit.close()
        server.close()
    }

    @Test
    fun dniSurnameEmailThenRequestSentAndStored() = runBlocking<Unit> {
        NavigationRouter.defaultParams.validationTypeName = AppointmentType.VIDEOCALL.name
        val forms = kit.formsViewModel()
        // DNI form: continue checks the document (what its continue handler does for this button).
        forms.loadItems(" 12345678Z ".trim(), AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        waitUntil { forms.getLiveState().value == true }
        // Surname form: typed in lower case, kept in upper case.
        val surname = mutableStateOf("")
        PasswordNormalizeAction(forms, surname)("ruiz")
        SubmitPasswordAction(surname, kit.router, forms)()
        assertEquals("RUIZ", NavigationRouter.defaultParams.lastName)
        // Email form: both addresses match, so the request is made and sent.
        val email = "ana@correo.es"
        forms.saveItem(email, email, AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        assertTrue(forms.isReady())
        val params = NavigationRouter.defaultParams
        forms.submitRequest(params.dni, params.lastName, email, false, params.contractDate, AppointmentType.VIDEOCALL)
        waitUntil { forms.isSessionActive() }
        InsertEmailSubmitCoroutine(forms, kit.router, mutableStateOf(email), mutableStateOf(false))

        assertNotNull(server.lastEmailLink(email))
        val stored = kit.store.getRequestById(params.certId!!).first().getOrThrow()
        assertEquals("12345678Z" to "RUIZ", stored.dni to stored.lastName)
        assertEquals(CertificateStatus.PENDING_EMAIL_VALIDATION.name, stored.requestStatus)
        assertTrue(stored.privateP8.isNotEmpty())
        assertEquals(email, params.email)
    }
}
