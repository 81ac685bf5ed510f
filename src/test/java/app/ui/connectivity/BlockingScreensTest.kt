/*
 * Renders NoInternetContent through Screens, checks its heading and taps both buttons, recording
 * each callback's label.
 */
package app.ui.connectivity

import android.app.Application
import app.ui.error.NavigationOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The no-internet blocking screen: its texts and its two buttons. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BlockingScreensTest {

    @Test
    fun noInternetOffersRetryAndClose() {
        val taps = mutableListOf<String>()
        val screen = Screens { NoInternetContent({ taps += "close" }, { taps += "retry" }, NavigationOrigin.Default) }
        assertTrue("Sin conexión a internet" in screen.texts())
        screen.tap("Reintentar")
        screen.tap("Cerrar")
        // Retry was tapped first, so this order proves the second lambda is retry and the first is
        // close.
        assertEquals(listOf("retry", "close"), taps)
    }
}
