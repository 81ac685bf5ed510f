package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import android.content.Intent
import android.net.Uri
import app.remote.flows.RemoteConfigHolder
import app.utils.DownloadsStandIn
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import org.junit.After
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
 * Jobs 3, 25 and 26 from HomeActivity under the app's graph: the buttons and menu rows the remote
 * config switches on, the request button, the accessibility statement page, and the log file saved
 * to Downloads and offered to the share sheet.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "h1200dp") // the whole menu in view
class HomeActivityTest {
    private val server = StandInServer().start()

    @After
    fun stop() = server.close()

    @Test
    fun homeOpensTheRequestTheStatementAndSharesTheLog() {
        val downloads = DownloadsStandIn.install()
        // The start's gate has fetched the remote config before Home opens.
        RemoteConfigHolder.fetchConfig({}, {})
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
    }
}
