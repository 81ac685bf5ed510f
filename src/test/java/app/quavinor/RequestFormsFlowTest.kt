package app.quavinor

import android.app.Application
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.model.AppointmentType
import app.model.CertificateStatus
import app.navigation.ScreenContentWrapper
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.R
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import onboarding.OnboardingType
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import standin.StandInServer

/**
 * Job 6: DNI checked, then the surname and email routes; the key pair and CSR are made on the
 * device, the request goes to the server stand-in and is stored, and the email check follows. The
 * host activity (and with it the DNI route, which opens the request list) is not built yet, so the
 * DNI step runs through the form's view model and the routes run in a host of the test's making.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class RequestFormsFlowTest {
    @get:Rule
    val compose = createComposeRule()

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
        forms.loadItems("12345678Z", AppointmentType.VIDEOCALL, OnboardingType.CITIZEN)
        waitUntil { forms.getLiveState().value == true }
        compose.setContent {
            val nav = rememberNavController()
            kit.router.dniNavController = nav
            NavHost(nav, "insertLastNameForm") {
                composable("insertLastNameForm") { InsertLastNameFormScreen(forms, {}, kit.router, NavigationOrigin.Onboarding) }
                composable("insertEmailForm") { InsertEmailFormScreen(forms, {}, kit.router, NavigationOrigin.Onboarding) }
                composable("emailCheck") { ScreenContentWrapper(0, kit.router, {}, {}).content() }
            }
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("ruiz")
        compose.onNodeWithText(context.getString(R.string.cert_req_insert_last_name_continue_button)).performClick()
        compose.waitForIdle()
        assertEquals("RUIZ", NavigationRouter.defaultParams.lastName)

        val email = "ana@correo.es"
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement(email)
        compose.onAllNodes(hasSetTextAction())[1].performTextReplacement(email)
        compose.onNodeWithText(context.getString(R.string.cert_req_insert_email_continue_button)).performClick()
        val checkTitle = context.getString(R.string.cert_req_email_validation_title)
        waitUntil { compose.waitForIdle(); compose.onAllNodes(hasText(checkTitle)).fetchSemanticsNodes().isNotEmpty() }

        assertNotNull(server.lastEmailLink(email))
        val stored = kit.store.getRequestById(NavigationRouter.defaultParams.certId!!).first().getOrThrow()
        assertEquals("12345678Z" to "RUIZ", stored.dni to stored.lastName)
        assertEquals(CertificateStatus.PENDING_EMAIL_VALIDATION.name, stored.requestStatus)
        assertTrue(stored.privateP8.isNotEmpty())
    }
}
