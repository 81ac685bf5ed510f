package app.evvelio

import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import androidx.test.core.app.ApplicationProvider
import app.onboarding.NavigationRouter
import app.ui.error.ErrorViewModel
import app.ui.error.NavigationOrigin
import org.junit.Assert.assertEquals
import start.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The citizen-folder page: opens the store page, or the app once it is installed. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class EvveLioViewTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun opensStorePageOrTheInstalledApp() {
        val screen = Screens { EvveLioView(ErrorViewModel(), NavigationRouter(), NavigationOrigin.Default) }
        screen.tap("Abrir Carpeta Ciudadana")
        // nextStartedActivity takes the intent off Robolectric's queue, so the second check sees
        // only the intent from the second tap.
        assertEquals("market://details?id=es.gob.carpeta", shadowOf(app).nextStartedActivity.dataString)

        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = "es.gob.carpeta"
            applicationInfo = ApplicationInfo().apply { packageName = "es.gob.carpeta" }
        })
        // The MAIN/LAUNCHER filter is what lets the package manager find a launchable activity for
        // the installed package.
        shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName("es.gob.carpeta", "es.gob.carpeta.Main"))
        shadowOf(app.packageManager).addIntentFilterForActivity(ComponentName("es.gob.carpeta", "es.gob.carpeta.Main"),
            android.content.IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        screen.tap("Abrir Carpeta Ciudadana")
        assertEquals(ComponentName("es.gob.carpeta", "es.gob.carpeta.Main"), shadowOf(app).nextStartedActivity.component)
    }
}
