package app.quavinor

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.lifecycle.ViewModelStore
import androidx.room.Room
import api.CertificateRequestApiImpl
import api.CertificateServices
import api.OtpServices
import api.RequestServices
import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import app.certstore.AuthRemoteSource
import app.onboarding.NavigationRouter
import app.remote.flows.CertificateRepositoryImpl
import app.remote.flows.OtpRepositoryImpl
import app.remote.flows.RemoteConfigHolder
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import datasource.CertificateDataSource
import datasource.OtpDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import g.AppContext
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/**
 * The request flow's collaborators as ServiceComponent builds them, over the server stand-in (started
 * first) and an in-memory request database; the device network has internet.
 */
class RequestFlowKit(val context: Application) {
    val db: CertRequestDatabase = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()
    val store = AuthRemoteSource(CertificateRequestDBDataSource(db))
    val router = NavigationRouter()
    private val retrofit: Retrofit

    init {
        goOnline(context)
        retrofit = Retrofit.Builder().baseUrl(System.getProperty(StandInServer.API_URL)!!)
            .addConverterFactory(GsonConverterFactory.create()).build()
        resetParams()
    }

    val remote = CertificateRepositoryImpl(CertificateDataSource(retrofit.create(RequestServices::class.java),
        ConnectionUtils(context), context, retrofit.create(CertificateServices::class.java), OcspHelper(OcspCodec())))

    /** The JCA providers as they were: making keys and CSRs re-registers BouncyCastle. */
    private val providers = java.security.Security.getProviders().toList()
    private val scopes = mutableListOf<CertRequestManager>()
    private fun scope() = CertRequestManager().also { scopes += it }
    /** Holds the view models as an activity would, so close() clears them (and their scopes). */
    private val viewModels = ViewModelStore()

    fun formsViewModel() = FormsViewModel(remote, CertificateRequestApiImpl(), store,
        AppContext(context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)),
        scope(), RemoteConfigHolder, router).also { viewModels.put("forms${viewModels.keys().size}", it) }

    fun otpViewModel() = OTPViewModel(OtpRepositoryImpl(OtpDataSource(retrofit.create(OtpServices::class.java),
        ConnectionUtils(context))), store, scope()).also { viewModels.put("otp${viewModels.keys().size}", it) }

    /** A request the stand-in has issued (email checked, identified at an office, paid), as the app keeps it ready to download. */
    suspend fun issuedRequest(server: StandInServer, dni: String = "12345678Z", validationType: String = ""): KeyPairWithRequestData {
        val email = "ana@mail.example"
        remote.requestEmailValidation(email).first()
        remote.validateEmail(email, server.lastEmailCode(email)!!).first()
        val keys = generateKeyPairCoroutine(CertificateRequest(dni = dni, lastName = "GARCIA", email = email, associatedEmail = true,
            address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "", algorithm = "RSA",
            validSince = "", validUntil = "", onboardingType = "CITIZEN")).first().getOrThrow()
        remote.requestCertificate(dni, "GARCIA", email, generateCSR(keys).first().getOrThrow(), true, "PRESENCIAL", "", "F", "PF1").first().getOrThrow()
        val http = OkHttpClient.Builder().followRedirects(false).build()
        val code = http.newCall(Request.Builder().url(server.lastEmailLink(email)!!).build()).execute().header("Location")!!
            .replace("appcert:", "http:").toHttpUrl().queryParameter("requestCode")!!
        server.identifyAtOffice(code)
        http.newCall(Request.Builder().url(server.apiUrl + "payment").post(FormBody.Builder().add("requestCode", code)
            .add("card", "4548812049400004").add("action", "pay").build()).build()).execute().close()
        return keys.copy(certificateRequestData = keys.certificateRequestData.copy(requestNumber = code, requestStatus = "DOWNLOAD_READY",
            validationType = validationType))
    }

    /** Stops what the view models still run in the app scopes, closes the database and puts the shared params back as new. */
    fun close() {
        viewModels.clear()
        scopes.forEach { it.cancel() }
        db.close()
        resetParams()
        java.security.Security.getProviders().forEach { java.security.Security.removeProvider(it.name) }
        providers.forEach { java.security.Security.addProvider(it) }
    }
}

/** Gives the device a connected network with internet, as on a phone that is online. */
fun goOnline(context: Context) {
    val manager = context.getSystemService(ConnectivityManager::class.java)!!
    val capabilities = ShadowNetworkCapabilities.newInstance()
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
    shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
}

/** The shared NavigationRouter params back to a new Params' values (other tests read them too). */
fun resetParams() {
    val fresh = NavigationRouter.Params()
    NavigationRouter.Params::class.java.declaredFields.filter { !java.lang.reflect.Modifier.isStatic(it.modifiers) }.forEach {
        it.isAccessible = true
        it.set(NavigationRouter.defaultParams, it.get(fresh))
    }
}

/** Runs the main looper until the condition holds (the view models deliver on Dispatchers.Main). */
fun waitUntil(timeoutMs: Long = 15_000, condition: () -> Boolean) {
    val end = System.currentTimeMillis() + timeoutMs
    while (!condition()) {
        check(System.currentTimeMillis() < end) { "condition not met in time" }
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}
