package app.quavinor

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import api.CertificateRequestApiImpl
import api.CertificateServices
import api.OtpServices
import api.RequestServices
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
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import g.AppContext
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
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
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        retrofit = Retrofit.Builder().baseUrl(System.getProperty(StandInServer.API_URL)!!)
            .addConverterFactory(GsonConverterFactory.create()).build()
        NavigationRouter.defaultParams.apply {
            dni = ""; lastName = ""; email = ""; phoneNumber = ""; certId = null; contractDate = ""
            onBoardingTypeName = "CITIZEN"; validationTypeName = ""
        }
    }

    val remote = CertificateRepositoryImpl(CertificateDataSource(retrofit.create(RequestServices::class.java),
        ConnectionUtils(context), context, retrofit.create(CertificateServices::class.java), OcspHelper(OcspCodec())))

    fun formsViewModel() = FormsViewModel(remote, CertificateRequestApiImpl(), store,
        AppContext(context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)),
        CertRequestManager(), RemoteConfigHolder, router)

    fun otpViewModel() = OTPViewModel(OtpRepositoryImpl(OtpDataSource(retrofit.create(OtpServices::class.java),
        ConnectionUtils(context))), store, CertRequestManager())

    fun close() = db.close()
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
