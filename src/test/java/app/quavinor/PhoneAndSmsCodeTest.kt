package app.quavinor

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.material.Text
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ApplicationProvider
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.Status
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.receiver.SMSReceiver
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import otp.OTPListener
import standin.StandInServer

/**
 * Job 9 from the phone-number route: the number, the SMS the server stand-in sends (read by the
 * SMS Retriever broadcast through SMSReceiver), a wrong code refused, the right one stored on the
 * request. The host activity is not built yet, so the routes run in a host of the test's making
 * with the view models it would give them.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class PhoneAndSmsCodeTest {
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
    fun phoneNumberAndSmsCode() = runBlocking<Unit> {
        val request = CertificateRequest(id = 7L, dni = "12345678Z", lastName = "RUIZ", email = "ana@correo.es",
            associatedEmail = false, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
            algorithm = "RSA", validSince = "", validUntil = "", validationType = "VIDEOCALL", onboardingType = "CITIZEN")
        kit.store.saveCertRequest(request).first()
        NavigationRouter.defaultParams.certId = 7L
        NavigationRouter.defaultParams.dni = "12345678Z"
        val otp = kit.otpViewModel()
        val forms = kit.formsViewModel()
        // What CertificateRequestActivity does with the code SMSReceiver finds.
        val receiver = SMSReceiver().apply { listener = object : OTPListener { override fun onOTPReceived(code: String) = otp.setMessage(code.trim()) } }
        compose.setContent {
            val nav = rememberNavController()
            kit.router.dniNavController = nav
            NavHost(nav, "insertPhoneNumber") {
                composable("insertPhoneNumber") {
                    InsertPhoneNumberView(otp, forms, {}, { context.registerReceiver(receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)) },
                        kit.router, NavigationOrigin.Onboarding)
                }
                composable("fillInSMS") { FillInSMSView(otp, {}, { context.unregisterReceiver(receiver) }, kit.router, NavigationOrigin.Onboarding) }
                composable("videocallLastStep") { Text("videocall") }
            }
        }
        val phone = "600123456"
        compose.onNode(hasSetTextAction()).performTextReplacement("12")
        compose.onNodeWithText(context.getString(R.string.cert_req_phone_nr_continue_button)).performClick()
        compose.onNodeWithText(context.getString(R.string.cert_req_phone_nr_invalid_error)).assertExists()

        compose.onNode(hasSetTextAction()).performTextReplacement(phone)
        compose.onNodeWithText(context.getString(R.string.cert_req_phone_nr_continue_button)).performClick()
        waitUntil { server.lastSmsCode(phone) != null }
        waitUntil { compose.onAllNodesWithTextExists(context.getString(R.string.cert_req_code_verif_title)) }

        // A wrong code is refused by the server and shown as the phone-code error.
        compose.onNode(hasSetTextAction()).performTextReplacement("000000".takeIf { it != server.lastSmsCode(phone) } ?: "111111")
        compose.onNodeWithText(context.getString(R.string.cert_req_code_verif_continue_button)).performClick()
        waitUntil { otp.getError() != null }
        assertFalse(otp.isDone())
        otp.setError(null)

        // The SMS arrives: the retriever's broadcast carries it to the field.
        context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(0))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Tu código de verificación es ${server.lastSmsCode(phone)}"))
        waitUntil { otp.getMessage() == server.lastSmsCode(phone) }
        compose.onNodeWithText(context.getString(R.string.cert_req_code_verif_continue_button)).performClick()
        waitUntil { compose.onAllNodesWithTextExists("videocall") }
        assertEquals(phone, kit.store.getRequestById(7L).first().getOrThrow().phoneNumber)
    }

    private fun androidx.compose.ui.test.junit4.ComposeContentTestRule.onAllNodesWithTextExists(text: String) =
        onAllNodes(androidx.compose.ui.test.hasText(text)).fetchSemanticsNodes().isNotEmpty()
}
