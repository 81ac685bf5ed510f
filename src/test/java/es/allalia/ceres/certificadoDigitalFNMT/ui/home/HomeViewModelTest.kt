/*
 * Builds Home's view model from real repositories over fresh in-memory Room databases and a
 * Retrofit client aimed at the server StandInServer starts, then checks the alert flow and the
 * support screen. homeViewModel makes the connectivity shadow report a validated internet network
 * before wiring anything. onWorker runs suspend work off the main thread while pumping the main
 * looper. The AlertStore passed in is the only state that outlives a single view model.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.CertificateServices
import api.RequestServices
import app.certstore.AlertStore
import app.certstore.AuthRemoteSource
import app.certstore.ImportedCertificatesRepositoryImpl
import app.certstore.LogRecordRepositoryImpl
import app.database.crypto.AndroidKeyStoreStandIn
import app.database.crypto.DatabaseKeyProvider
import app.home.alert.GetNewAlertCoroutine
import app.onboarding.CertRequestTimerState
import app.onboarding.NavigationRouter
import app.remote.flows.CertificateRepositoryImpl
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import cert.request.datasource.LogRecordDBDataSource
import datasource.CertificateDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase
import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel.AlertsViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel
import g.AppContext
import android.os.Looper
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import start.Screens
import support.SupportView
import app.ui.error.NavigationOrigin
import app.utils.DownloadsStandIn

/** Home's view model as the graph builds it (ViewModelFactoryComponent case 9), over the server stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class HomeViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Started as the instance is built, so each test method gets its own running server, closed by
     * stop after the test.
     */
    private val server = StandInServer().start()

    @After
    fun stop() = server.close()

    private fun homeViewModel(alertStore: AlertStore): HomeViewModel {
        // Gives the active network the INTERNET and VALIDATED capabilities, the combination under
        // which ConnectionUtilsTest sees all three of ConnectionUtils' checks answer true.
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        // The base URL is read from the system property whose name StandInServer.API_URL holds;
        // the !! throws at once if it is unset.
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty(StandInServer.API_URL)!!)
            .addConverterFactory(GsonConverterFactory.create()).build()
        val remote = CertificateRepositoryImpl(CertificateDataSource(retrofit.create(RequestServices::class.java),
            ConnectionUtils(context), context, retrofit.create(CertificateServices::class.java), OcspHelper(OcspCodec())))
        // Each call builds new in-memory databases, so the second view model in the alert test
        // starts with no requests, certificates or log records.
        val requests = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()
        val imported = Room.inMemoryDatabaseBuilder(context, ImportedCertificatesDatabase::class.java).build()
        val logs = Room.inMemoryDatabaseBuilder(context, LogRecordDatabase::class.java).build()
        AndroidKeyStoreStandIn.install()
        val appContext = AppContext(context.getSharedPreferences("prefs", Context.MODE_PRIVATE))
        // RemoteConfigHolder is an object, so the view model and CertRequestTimerState share one
        // config, which persists across view models in the same process.
        val holder = RemoteConfigHolder
        return HomeViewModel(holder, AuthRemoteSource(CertificateRequestDBDataSource(requests)),
            DatabaseKeyProvider(context, appContext), ImportedCertificatesRepositoryImpl(imported), CertRequestManager(),
            remote, alertStore, CertRequestTimerState(context, holder, ErrorLogger()), LogRecordRepositoryImpl(LogRecordDBDataSource(logs)))
    }

    /** Runs block off the main thread while the main looper keeps running (the app's answers arrive there). */
    private fun onWorker(block: suspend () -> Unit) {
        // GlobalScope runs the block on Dispatchers.Default; the loop idles the main looper every
        // 10 ms until the job completes, so a block waiting on work posted to the main thread is
        // not left hanging. A block that throws also completes the job and ends the loop, and the
        // test goes on to its assertions.
        val job = GlobalScope.launch { block() }
        while (!job.isCompleted) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    @Test
    fun newServerAlertIsStoredAndShownUntilTheUserOptsOut() {
        val store = AlertStore(context, ErrorLogger())
        server.publishAlert("Aviso", "Servicio en mantenimiento")
        val home = homeViewModel(store)
        onWorker { GetNewAlertCoroutine(home).run() }
        assertEquals("Servicio en mantenimiento", home.getAlert()?.alertMessage)
        // Exactly one alert is stored after the fetch, and its version is the string "1".
        assertEquals(listOf("1"), store.getAlerts().map { it.version })

        // "Don't show again" on the new-alert screen, then Home opens again: stored, not shown.
        NavigationRouter.defaultParams.alertMessage = "Servicio en mantenimiento"
        NavigationRouter.defaultParams.alertVersion = "1"
        AlertsViewModel(store).onContinue(NavigationRouter(), true)
        val again = homeViewModel(store)
        // Clearing the alert first means a null after the run comes from this fetch, which finds
        // the stored version opted out.
        again.setAlert(null)
        onWorker { GetNewAlertCoroutine(again).run() }
        assertNull(again.getAlert())
        // Still one stored alert, so the second fetch did not add a copy, and its showAgain is
        // false.
        assertEquals(listOf(false), store.getAlerts().map { it.showAgain })
    }

    @Test
    fun supportMailCarriesTheLogFileAndTheAppVersionShows() {
        val home = homeViewModel(AlertStore(context, ErrorLogger()))
        home.loadRemoteConfig()
        val screen = Screens { SupportView(home, NavigationRouter(), NavigationOrigin.Default) }
        assertTrue(home.getVersionName(context)!! in screen.texts())
        // Installed before the tap, so the log file the mail attaches is written where
        // downloads.file can look it up.
        val downloads = DownloadsStandIn.install()
        screen.tap("soporte@certificates.example")
        // The log records are read on Room's thread: wait for the mail to start.
        val mail = (1..100).firstNotNullOf { Thread.sleep(20); screen.settle(); shadowOf(screen.activity).nextStartedActivity }
        assertEquals(Intent.ACTION_SEND, mail.action)
        assertEquals("soporte@certificates.example", mail.getStringArrayExtra(Intent.EXTRA_EMAIL)!!.single())
        assertTrue(downloads.file(mail.getParcelableExtra(Intent.EXTRA_STREAM)!!).exists())
    }
}
