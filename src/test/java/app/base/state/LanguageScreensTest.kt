package app.base.state

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.language.LanguageViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The language page: Spanish marked by default; a tap stores the chosen language, and Home opens in it. */
@RunWith(RobolectricTestRunner::class)
class LanguageScreensTest {

    @Test
    fun tapStoresTheLanguage() {
        val prefs = ApplicationProvider.getApplicationContext<Application>()
            .getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)
        val screen = Screens { languageView(LanguageViewModel(), NavigationRouter(), NavigationOrigin.Default) }
        assertTrue("Idioma seleccionado Castellano" in screen.texts())
        // Valencian is stored as "it"; the tap also rebuilds the screen in that language.
        screen.tap("Valencià")
        assertEquals("it", prefs.getString("LOCALE", null))
        // Català from a new language page: Home then opens in Catalan (its buttons after the remote config).
        Screens { languageView(LanguageViewModel(), NavigationRouter(), NavigationOrigin.Default) }.tap("Català")
        RemoteConfigHolder.fetchConfig({}, {})
        val home = Screens(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        assertTrue("Les meves sol·licituds" in home.texts())
        // In Valencian the menu's sheet is closed in Valencian too, not in the library's Italian.
        Screens { languageView(LanguageViewModel(), NavigationRouter(), NavigationOrigin.Default) }.tap("Valencià")
        val valencian = Screens(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        valencian.tap("Menú")
        assertTrue(valencian.texts().toString(), "Tancar el full" in valencian.texts())
    }
}
