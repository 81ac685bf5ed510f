package app.ui.address

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.webkit.WebView
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import api.RequestServices
import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import app.certstore.AuthRemoteSource
import app.injection.ServiceComponent
import app.navigation.AppScreen
import app.remote.flows.CertificateRepositoryImpl
import app.ui.error.ErrorLogger
import com.google.android.gms.maps.model.LatLng
import com.google.android.libraries.places.api.Places
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import datasource.CertificateDataSource
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity
import g.AppContext
import java.time.Duration
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import payment.view.PaymentWebViewClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/**
 * The payment from CertificatesListActivity: the detail's "pay" opens the payment address form. The
 * payment page activity can't start without the graph's injection: the test reads the page's result
 * address with the activity's own PaymentWebViewClient, on an activity given what the injector
 * would give it.
 */
@RunWith(RobolectricTestRunner::class)
class PaymentTest {
    @get:Rule
    val compose = createEmptyComposeRule()

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val http = OkHttpClient.Builder().followRedirects(false).build()

    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    /** A request of the stand-in identified at an office, so waiting for its payment; stored as the app stores it. */
    private fun requestWaitingForPayment(server: StandInServer, source: AuthRemoteSource): CertificateRequest = runBlocking {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val retrofit = Retrofit.Builder().baseUrl(server.apiUrl).addConverterFactory(GsonConverterFactory.create()).build()
        val repository = CertificateRepositoryImpl(CertificateDataSource(retrofit.create(RequestServices::class.java), ConnectionUtils(context),
            context, retrofit.create(api.CertificateServices::class.java), OcspHelper(OcspCodec())))
        val email = "ana@mail.example"
        repository.requestEmailValidation(email).first()
        repository.validateEmail(email, server.lastEmailCode(email)!!).first()
        val keys = generateKeyPairCoroutine(CertificateRequest(dni = "12345678Z", lastName = "GARCIA", email = email,
            associatedEmail = true, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
            algorithm = "RSA", validSince = "", validUntil = "", onboardingType = "CITIZEN")).first().getOrThrow()
        repository.requestCertificate("12345678Z", "GARCIA", email, generateCSR(keys).first().getOrThrow(), true,
            "PRESENCIAL", "", "F", "PF1").first().getOrThrow()
        val link = http.newCall(Request.Builder().url(server.lastEmailLink(email)!!).build()).execute().header("Location")!!
        val code = link.replace("appcert:", "http:").toHttpUrl().queryParameter("requestCode")!!
        server.identifyAtOffice(code)
        val request = keys.certificateRequestData.copy(requestNumber = code, requestStatus = "PENDING_PAYMENT")
        source.saveCertRequest(request).first()
        request
    }

    /** The payment page as the WebView would use it: the card sent, the result address it ends at read by the app's client. */
    private fun pay(pageUrl: String, card: String, preferences: AppContext) {
        val page = http.newCall(Request.Builder().url(pageUrl).build()).execute().body!!.string()
        val requestCode = Regex("name='requestCode' value='([^']*)'").find(page)!!.groupValues[1]
        val form = FormBody.Builder().add("requestCode", requestCode).add("card", card).add("action", "pay").build()
        val result = http.newCall(Request.Builder().url(pageUrl.toHttpUrl().resolve("/mobile/payment")!!).post(form).build()).execute().header("Location")!!
        val activity = Robolectric.buildActivity(PaymentWebViewActivity::class.java).get()
        activity.preferences = preferences
        activity.errorLogger = ErrorLogger()
        PaymentWebViewClient(activity).onPageStarted(WebView(context), result, null)
    }

    @Test
    fun addressThenPaymentPageThenRequestPaidAndARefusedCardAsTheErrorDialog() {
        StandInServer().start().use { server ->
            val graph = (context as FnmtCertrequestApp).generatedComponent() as ServiceComponent
            val source = graph.provideCertRequestSource()
            val request = requestWaitingForPayment(server, source)
            Places.createClient(context).apply {
                clear()
                add(Place("mayor", "Calle Mayor 1", "Calle Mayor 1, Madrid", LatLng(40.4154, -3.7074), AddressComponents(listOf(
                    AddressComponent("Madrid", listOf("locality")), AddressComponent("Madrid", listOf("administrative_area_level_2")),
                    AddressComponent("28013", listOf("postal_code")), AddressComponent("España", listOf("country"))))))
            }
            val controller = Robolectric.buildActivity(CertificatesListActivity::class.java).setup()
            val activity = controller.get()
            activity.navigatorManager.defaultParams.certId = request.id
            activity.navigatorManager.navigate(AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE)
            compose.onNodeWithText(context.getString(R.string.cert_list_detail_view_pay_certificate_button)).performClick()
            val continueButton = compose.onNodeWithText(context.getString(R.string.payment_address_view_continue_button))

            // The street's suggestions, which the keyboard's action closes; then the street chosen from them
            // (the rest of the address comes with it, the country in its field) and the name left empty:
            // continue shows the name's error (its placeholder, under the field) and stays.
            val street = compose.onAllNodes(hasSetTextAction())[3]
            val suggestion = compose.onNodeWithText("Calle Mayor 1, Calle Mayor 1, Madrid")
            street.performTextReplacement("Mayor")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            suggestion.assertExists()
            street.performImeAction()
            suggestion.assertDoesNotExist()
            street.performTextReplacement("Mayor 1")
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            suggestion.performScrollTo().performClick()
            compose.onNodeWithText(context.getString(R.string.payment_address_view_country_text_field_title)).assertTextContains("España")
            continueButton.performScrollTo().performClick()
            val namePlaceholder = context.getString(R.string.payment_address_view_name_text_field_placeholder)
            compose.onAllNodesWithText(namePlaceholder, useUnmergedTree = true).assertCountEquals(2)
            assertNull(shadowOf(activity).nextStartedActivity)
            // Typed as a keyboard does: the space between two names stays (the field is trimmed as it loses focus).
            val name = compose.onAllNodes(hasSetTextAction())[0]
            name.performTextInput("Ana ")
            name.performTextInput("María")
            name.assertTextContains("Ana María")
            continueButton.performScrollTo().performClick()
            val started = shadowOf(activity).nextStartedActivity
            assertEquals(PaymentWebViewActivity::class.java.name, started.component!!.className)
            val pageUrl = started.getStringExtra("PAYMENT_URL")!!
            assertTrue(pageUrl.startsWith(server.apiUrl + "payment?requestCode=" + request.requestNumber + "&"))
            // The page gets the billing data the form holds: the typed name, the stored surname, the chosen postal code.
            val page = http.newCall(Request.Builder().url(pageUrl).build()).execute().body!!.string()
            listOf("name: Ana María", "lastName: GARCIA", "postalCode: 28013").forEach { assertTrue(page, page.contains(it)) }

            // A refused card: the page ends KO, the screen shows the payment error; retry opens the page again.
            pay(pageUrl, "1234", graph.providePreferences())
            controller.pause().resume()
            compose.onNodeWithText(context.getString(R.string.payment_error_dialog_title)).assertExists()
            compose.onNodeWithText(context.getString(R.string.payment_error_dialog_retry_button)).performClick()
            compose.waitForIdle()
            assertEquals(pageUrl, shadowOf(activity).nextStartedActivity.getStringExtra("PAYMENT_URL"))
            assertEquals("PENDING_PAYMENT", server.status(request.requestNumber))

            // Paid: the server issues the certificate, the stored request is marked ready to download and
            // the success screen follows.
            pay(pageUrl, "4111111111111111", graph.providePreferences())
            controller.pause().resume()
            assertEquals("DOWNLOAD_READY", server.status(request.requestNumber))
            await { runBlocking { source.getRequestById(request.id).first().getOrThrow() }.requestStatus.takeIf { it == "DOWNLOAD_READY" } }
            // The success screen opens once saveRequests reports the row written, after the store holds it,
            // and Compose's frames run only on the rule's clock.
            await {
                compose.waitForIdle()
                activity.navigatorManager.cardNavController!!.currentDestination!!.route.takeIf { it == "paymentSuccess" }
            }
        }
    }
}
