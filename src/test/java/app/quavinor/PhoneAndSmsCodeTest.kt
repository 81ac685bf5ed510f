package app.quavinor

import android.app.Application
import android.content.Intent
import android.content.IntentFilter
import androidx.compose.runtime.mutableStateOf
import androidx.test.core.app.ApplicationProvider
import app.onboarding.NavigationRouter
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
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import otp.OTPListener
import standin.StandInServer

/**
 * The phone check through the phone and SMS screens' own actions and view models: the number checked, the SMS
 * the server stand-in sends read by the SMS Retriever broadcast through SMSReceiver, a wrong code
 * refused, the right one stored on the request. CertificateRequestActivityTest opens these screens from
 * the activity with the right codes; this test covers what it does not: the wrong code and the SMS
 * Retriever broadcast. The screens' actions run here without the activity; the receiver's listener does
 * what the activity's onOTPReceived does with the code: otpViewModel.setMessage(otp.trim()).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PhoneAndSmsCodeTest {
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
        kit.store.saveCertRequest(CertificateRequest(id = 7L, dni = "12345678Z", lastName = "RUIZ", email = "ana@correo.es",
            associatedEmail = false, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
            algorithm = "RSA", validSince = "", validUntil = "", validationType = "VIDEOCALL", onboardingType = "CITIZEN")).first()
        NavigationRouter.defaultParams.certId = 7L
        NavigationRouter.defaultParams.dni = "12345678Z"
        val otp = kit.otpViewModel()
        val forms = kit.formsViewModel()
        val receiver = SMSReceiver().apply { listener = object : OTPListener { override fun onOTPReceived(code: String) = otp.setMessage(code.trim()) } }
        val startListening = { context.registerReceiver(receiver, IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION)); Unit }

        // Phone screen: a short number is refused, a good one asks the server for the code.
        val typed = mutableStateOf("12")
        SubmitTrimmedInputAction(forms, otp, startListening, typed)()
        assertEquals(R.string.cert_req_phone_nr_invalid_error, forms.getRetryCount())
        val phone = "600123456"
        typed.value = phone
        SubmitTrimmedInputAction(forms, otp, startListening, typed)()
        waitUntil { otp.isSubmitting() }
        assertEquals(phone, NavigationRouter.defaultParams.phoneNumber)
        val code = server.lastSmsCode(phone)!!

        // SMS screen: a wrong code is refused as not valid.
        otp.setMessage(if (code == "000000") "111111" else "000000")
        ContinueClick(otp, kit.router)()
        waitUntil { otp.getCode() != null }
        assertEquals("El código no es válido", context.getString(otp.getCode()!!))
        assertTrue(otp.getError() == null)
        assertFalse(otp.isDone())

        // The SMS arrives: the retriever's broadcast brings the code to the field, continue checks it.
        context.sendBroadcast(Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(0))
            .putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "Tu código de verificación es $code"))
        waitUntil { otp.getMessage() == code }
        ContinueClick(otp, kit.router)()
        waitUntil { otp.isDone() }
        assertTrue(otp.getError() == null)
        assertEquals(phone, kit.store.getRequestById(7L).first().getOrThrow().phoneNumber)
        context.unregisterReceiver(receiver)
    }
}
