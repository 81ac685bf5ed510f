package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import android.content.Intent
import android.database.sqlite.SQLiteDatabase
import android.net.Uri
import android.os.SystemClock
import androidx.lifecycle.ViewModelProvider
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.CertificateRequestApiImpl
import app.model.CertificateStatus
import app.quavinor.waitUntil
import app.remote.flows.RemoteConfigHolder
import app.utils.DownloadsStandIn
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import start.Screens

/**
 * Home: the buttons and menu rows the remote config switches on, the
 * request button, the accessibility statement page, the log file saved to Downloads and shared,
 * the support mail with the log file attached, the check that drops an unreadable request database,
 * and the validated-email link that resumes a request (a new or an open one), confirms it within its 24 hours and
 * denies it past them.
 */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    @Config(qualifiers = "h1200dp") // the whole menu in view
    fun homeOpensTheRequestTheStatementSharesTheLogAndMailsSupport() {
        StandInServer().start().use {
            val downloads = DownloadsStandIn.install()
            // The start's gate has fetched the remote config before Home opens.
            RemoteConfigHolder.fetchConfig({}, {})
            // A request database that can't be read (here: from a later version).
            val requests = context.getDatabasePath("FNMTCertificateRequests.db").apply { parentFile!!.mkdirs() }
            SQLiteDatabase.openOrCreateDatabase(requests, null).use { it.version = 99 }
            CertRequestDatabase.instance = null
            val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
            val screen = Screens(home)
            assertTrue(screen.texts().containsAll(listOf("Solicitar certificado", "Mis solicitudes", "Mis certificados", "Accesibilidad", "Compartir registro")))
            screen.tap("Solicitar certificado")
            assertEquals(CertificateRequestActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
            screen.tap("Accesibilidad")
            assertEquals("https://www.service.example/accessibility-app", shadowOf(home).nextStartedActivity.dataString)
            screen.tap("Compartir registro")
            // The log records are read on Room's thread: wait for the share sheet.
            val chooser = (1..100).firstNotNullOf { Thread.sleep(20); screen.settle(); shadowOf(home).nextStartedActivity }
            val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
            assertTrue(downloads.file(share.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!).exists())
            // Home's database check failed and dropped it, without crashing.
            waitUntil { !requests.exists() }
            // The support screen's address composes the mail with the log file attached.
            screen.tap(context.getString(R.string.menu_dialog_title_service))
            screen.tap(context.getString(R.string.support_main_button))
            val mail = (1..100).firstNotNullOf { Thread.sleep(20); screen.settle(); shadowOf(home).nextStartedActivity }
            assertEquals(Intent.ACTION_SEND, mail.action)
            assertTrue(downloads.file(mail.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!!).exists())
        }
    }

    private val made = CertificateRequestApiImpl().buildRequest(null, "12345678Z", "", "", "GARCIA", "", "ana@mail.example", false,
        "", "", "", "", "", "VIDEOCALL", "", CertificateStatus.PENDING_EMAIL_VALIDATION.name, "CITIZEN")

    /** Stores the request made above in a new request database, and gives its DAO. */
    private fun storeMade() = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()
        .also { CertRequestDatabase.instance = it }.certificateRequestDao().also { runBlocking { it.insertRequest(made) } }

    /** Home opens the request's validated-email link; gives the intent it starts the request's activity with. */
    private fun openLink(lastName: String): Intent {
        val link = "appcert://certificates.example/correo-validado?dni=12345678Z&lastName=$lastName&email=ana@mail.example&requestCode=R1"
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(context, HomeActivity::class.java).putExtra("DEEPLINK", link)).setup().get()
        return shadowOf(home).nextStartedActivity
    }

    @Test
    fun theValidatedEmailLinkResumesTheRequestAtEmailConfirmed() {
        // The request as the device made it; its link is opened 25 hours later (by the device clock
        // that the app's Calendar reads here).
        val dao = storeMade()
        SystemClock.setCurrentTimeMillis(System.currentTimeMillis() + 25 * 3_600_000L)
        val request = openLink("%20garcia%20")
        assertEquals("GARCIA", request.getStringExtra("lastName"))
        val started = Robolectric.buildActivity(CertificateRequestActivity::class.java, request).setup()
        val activity = started.get()
        Screens(activity)
        assertEquals("emailConfirmed", activity.navigatorManager.dniNavController!!.currentDestination!!.route)
        assertEquals("R1", activity.navigatorManager.defaultParams.requestNumber)
        // Past the link's 24 hours the request is denied.
        waitUntil { runBlocking { dao.findById(made.id) }!!.requestStatus == CertificateStatus.DENIED.name }
        started.pause().stop().destroy()

        // With the request's activity still open (singleTask), the link reaches its onNewIntent and resumes it too.
        val open = Robolectric.buildActivity(CertificateRequestActivity::class.java).setup()
        val screen = Screens(open.get())
        open.newIntent(request)
        screen.settle()
        assertEquals("emailConfirmed", open.get().navigatorManager.dniNavController!!.currentDestination!!.route)
    }

    /** Within its 24 hours the link confirms the request: its number and the identification status are saved, and the screen holds them so. */
    @Test
    fun theLinkWithinItsDayConfirmsTheRequest() {
        val dao = storeMade()
        val activity = Robolectric.buildActivity(CertificateRequestActivity::class.java, openLink("GARCIA")).setup().get()
        Screens(activity)
        val confirmed = ViewModelProvider(activity.navigatorManager.dniNavController!!.currentBackStackEntry!!)[EmailConfirmedViewModel::class.java]
        waitUntil { confirmed.getCertificateRequest()?.requestNumber == "R1" }
        val saved = runBlocking { dao.findById(made.id) }!!
        assertEquals(CertificateStatus.PENDING_IDENTIFICATION.name, saved.requestStatus)
        assertEquals(saved.requestStatus, confirmed.getCertificateRequest()!!.requestStatus)
    }
}
