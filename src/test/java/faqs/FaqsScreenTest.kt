/*
 * Composes FaqsScreen in a plain activity through Screens, checks its title shows, and taps its
 * link to check the intent it starts.
 */
package faqs

import android.app.Application
import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import app.onboarding.NavigationRouter
import app.ui.error.ErrorViewModel
import app.ui.error.NavigationOrigin
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The FAQ page: its link opens the issuer's FAQ page for the mobile certificate. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FaqsScreenTest {

    @Test
    fun linkOpensTheFaqPage() {
        val screen = Screens { FaqsScreen(ErrorViewModel(), NavigationRouter(), NavigationOrigin.Default) }
        assertTrue("Preguntas frecuentes" in screen.texts())
        // Screens.tap uses the node's click action, or, when it has none, touches the middle of
        // the node's bounds.
        screen.tap("Ver preguntas frecuentes")
        val opened = shadowOf(ApplicationProvider.getApplicationContext<Application>()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://www.certificates.example/preguntas-frecuentes/obtener-certificado-con-dispositivo-movil", opened.dataString)
    }
}
