/*
 * Drives VideocallLastStepScreen against a local StandInServer. Setup gives Robolectric a
 * validated network and uses the real services to bring a request to pending identification. It
 * fills NavigationRouter's shared defaultParams and builds the view model on an in-memory Room
 * store. Each session test taps the start button and waits for a token and a changed stored start
 * time. It then posts the session form with "ok" or "ko" and passes the redirect link into the
 * view model as the activity would.
 */
package app.videocall

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.OtpServices
import api.RequestServices
import api.VideoCallApi
import app.certstore.AuthRemoteSource
import app.model.Outcome
import app.navigation.VideocallLastStepScreen
import app.onboarding.NavigationRouter
import app.remote.flows.VideoCallRepositoryImpl
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import datasource.VideoCallDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CompanyRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPValidationEntity
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel
import g.AppContext
import kotlinx.coroutines.runBlocking
import network.ConnectionUtils
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import videocall.StopAndSetFlagAction
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import java.security.KeyPairGenerator
import java.util.Base64

/**
 * The video identification from its last step, against the server stand-in's token and
 * session page. The test does with the session's result link what CertificateRequestActivity's
 * onNewIntent does, through the view model.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class VideocallTest {
    @get:Rule
    val compose = createComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    /**
     * Started when the test instance is built and closed in tearDown; JUnit builds a new instance,
     * and so a new server, for each test.
     */
    private val server = StandInServer().start()
    /**
     * Under Robolectric the test thread is the main thread, where Room refuses queries unless they
     * are allowed here; startTime and the tests read the store with blocking calls.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).allowMainThreadQueries().build()
    /**
     * The view model gets this same source, so it sees the row with id 7 that
     * pendingIdentification saves.
     */
    private val requests = AuthRemoteSource(CertificateRequestDBDataSource(db))
    private lateinit var viewModel: VideocallViewModel
    /**
     * Set only by the screen's navigateForward callback.
     */
    private var forwarded = false

    @Before
    fun setUp() {
        // Gives the shadow ConnectivityManager's active network the internet and validated
        // capabilities, so code reading them finds a working connection.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // setUp cannot suspend, so the server round trips run in runBlocking before any parameter
        // is read.
        val link = runBlocking { pendingIdentification() }
        with(NavigationRouter.defaultParams) {
            // Takes the request number from the email link's query; a link containing
            // requestCode=ABC&lang=es yields ABC.
            requestNumber = Regex("requestCode=([^&]+)").find(link)!!.groupValues[1]
            dni = "12345678Z"; lastName = "Garcia"; email = "ana@mail.example"; phoneNumber = "600000001"
            // certId 7 matches the row id saved in pendingIdentification and read by startTime.
            onBoardingTypeName = "CITIZEN"; certId = 7L
        }
        // As ServiceComponent builds it (ids 18, 19) for the view model (case 24).
        val signing = Retrofit.Builder().baseUrl(server.signingUrl).addConverterFactory(GsonConverterFactory.create()).build()
        viewModel = VideocallViewModel(
            VideoCallRepositoryImpl(VideoCallDataSource(signing.create(VideoCallApi::class.java), ConnectionUtils(context))),
            requests, AppContext(context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)), CertRequestManager()
        )
        compose.waitForIdle()
        // navigateForward only records that the screen moved on; onClose is ignored.
        compose.setContent { VideocallLastStepScreen(viewModel, navigateForward = { forwarded = true }, onClose = {}) }
    }

    /** A request the request flow has sent, its email confirmed and its phone checked by SMS; returns the email's app link. */
    private suspend fun pendingIdentification(): String {
        val api = Retrofit.Builder().baseUrl(server.apiUrl).addConverterFactory(GsonConverterFactory.create()).build()
        // A fresh 2048-bit RSA key pair whose CSR, signed with SHA256withRSA, goes into the
        // request.
        val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val csr = JcaPKCS10CertificationRequestBuilder(X500Name("CN=ANA"), keys.public).build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
        api.create(RequestServices::class.java).requestCertificate(
            CertificateRequestEntity("AC", "F", "PF1", "12345678Z", "Garcia", "ana@mail.example", true,
                Base64.getEncoder().encodeToString(csr.encoded), CompanyRequestEntity(""))
        )
        // Redirects are off so the Location header, the app link itself, is returned instead of
        // followed.
        val link = OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.lastEmailLink("ana@mail.example")!!).build()).execute().header("Location")!!
        val otp = api.create(OtpServices::class.java)
        otp.requestOtp(OTPRequestEntity("600000001"))
        // The code is read back from the server's last SMS, so the phone check passes.
        otp.validatePhone(OTPValidationEntity("600000001", server.lastSmsCode("600000001")!!))
        // saveCertRequest returns a cold flow; collect runs it, so the row exists before the view
        // model is built.
        requests.saveCertRequest(
            CertificateRequest(id = 7L, dni = "12345678Z", lastName = "Garcia", email = "ana@mail.example", associatedEmail = true,
                address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "600000001",
                algorithm = "RSA", validSince = "", validUntil = "", requestStatus = "PENDING_IDENTIFICATION")
        ).collect {}
        return link
    }

    @After
    fun tearDown() {
        db.close()
        server.close()
    }

    /** Starts a session from the screen and answers its page; returns the result link. */
    private fun session(result: String): String {
        // The screen opens the session page by starting an activity, so the page address is taken
        // from that intent.
        compose.onNodeWithText("Iniciar videollamada").performClick()
        awaitSession()
        val page = shadowOf(context).nextStartedActivity.data.toString()
        assertTrue(page, page.startsWith(server.signingUrl + "/videoid/session?token="))
        // The form carries the view model's token, the chosen result and the identity fields that
        // the result link passes back.
        val form = FormBody.Builder().add("token", viewModel.videocallToken.value!!).add("result", result)
            .add("name", "Ana").add("secondLastName", "Ruiz").add("address", "Calle Mayor 1").add("city", "Madrid").add("state", "Madrid").build()
        // The redirect is not followed, so its Location is the result link a device would hand to
        // the app.
        return OkHttpClient.Builder().followRedirects(false).build()
            .newCall(Request.Builder().url(server.signingUrl + "/videoid/session").post(form).build()).execute().header("Location")!!
    }

    /**
     * Any Outcome other than Success makes the cast throw, failing the test at that read.
     */
    private fun startTime() = runBlocking { (requests.getRequest(7L) as Outcome.Success).value.videoidIdentificationStartTime }

    /** Waits for the session's token and for the identification start time it stores. */
    private fun awaitSession() {
        // Waiting for a change in the start time, not just for a token, means a retry waits for
        // its own new session.
        val before = startTime()
        // Each poll idles the main looper so posted work can run; the wait fails after 10 seconds.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.videocallToken.value != null && startTime() != before }
        compose.waitForIdle()
    }

    @Test
    fun theSessionsOkLinkStoresTheIdentityAndMovesOn() = runBlocking {
        val link = session("ok")
        // An ok link carries the identity fields in its query, starting with the submitted name.
        assertTrue(link, link.startsWith("fnmt://fnmt-certificates/ok?name=Ana"))
        // The values are passed as the activity would pass them; the stored name, second surname
        // and province are later compared to these uppercase forms.
        viewModel.sendNotarialApprovalConfirmation(7L, "12345678Z", "ANA", "RUIZ", "Calle Mayor 1", "Madrid", "MADRID", "ESPAÑA")
        viewModel.updateCallerState(true)
        compose.waitForIdle()
        assertTrue(forwarded)
        val stored = (requests.getRequest(7L) as Outcome.Success).value
        assertEquals(listOf("ANA", "RUIZ", "MADRID"), listOf(stored.name, stored.secondLastName, stored.province))
        assertTrue(stored.videoidIdentificationStartTime != null)
    }

    @Test
    fun aKoLinkLeavesTheRequestUnidentifiedAndRetryOpensANewSession() {
        val request = NavigationRouter.defaultParams.requestNumber
        // A ko link has no query, so no identity reaches the view model.
        assertEquals("fnmt://fnmt-certificates/ko", session("ko"))
        viewModel.updateCallerState(false)
        assertFalse(forwarded)
        // The failed session leaves the server's status unchanged.
        assertEquals("PENDING_IDENTIFICATION", server.status(request))
        // The error dialog's retry (as the activity wires it): the session is cleared and a new one starts.
        StopAndSetFlagAction(viewModel)()
        // The wait passes only once a new token exists and the start time differs from the first
        // session's.
        awaitSession()
        assertTrue(shadowOf(context).nextStartedActivity.data.toString().startsWith(server.signingUrl + "/videoid/session?token="))
    }

    @Test
    fun aTokenTheServerRefusesShowsTheErrorAndFreesTheButton() {
        // The test's name says the server refuses a token for this request number, so the wait
        // below is for the view model's error instead of a token.
        NavigationRouter.defaultParams.requestNumber = "R404"
        compose.onNodeWithText("Iniciar videollamada").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); viewModel.getError() != null }
        compose.waitForIdle()
        // After the failure the loading flag is false, so the start button is enabled again.
        assertFalse(viewModel.isTokenLoading.value)
        compose.onNodeWithText("Iniciar videollamada").assertIsEnabled()
    }
}
