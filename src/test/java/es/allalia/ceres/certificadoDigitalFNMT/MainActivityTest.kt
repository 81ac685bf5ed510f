/*
 * Drives MainActivity through its start gate with the package manager reporting no installer.
 * gate() builds the activity, advances the main looper two seconds and expects it to have finished
 * after starting InsecureAppActivity; each test first sets the connectivity the gate sees, then
 * reads the insecureAppType extra and opens the blocking screen with that intent through Screens.
 * With a validated internet network the type is ROOT_OS_APP; with no active network it is
 * NO_INTERNET, and its retry starts MainActivity again.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import start.Screens
import java.time.Duration

/** The start: the splash, the integrity gate (which nothing here passes) and the blocking screens it leads to. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /** Starts MainActivity, lets the check run after its second of splash and returns the screen it opens. */
    private fun gate(): Intent {
        // Installed here as a file, not from a store: no installer is recorded.
        shadowOf(context.packageManager).setInstallSourceInfo(context.packageName, null, null)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // idleFor runs the looper tasks due within two seconds, which covers the one-second splash
        // delay and the check after it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        assertTrue(main.isFinishing)
        // nextStartedActivity takes the recorded intent; the class check fails the test if any
        // other screen was opened, and component!! throws if the intent names none.
        return shadowOf(main).nextStartedActivity.also { assertEquals(InsecureAppActivity::class.java.name, it.component!!.className) }
    }

    @Test
    fun anInstallThatIsNotTheStoresEndsAtTheModifiedAppScreen() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        // Both INTERNET and VALIDATED are added and attached to the active network, so the gate
        // does not stop at NO_INTERNET and reaches the install check.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)

        val blocked = gate()
        assertEquals("ROOT_OS_APP", blocked.getStringExtra("insecureAppType"))
        val screen = Screens(Robolectric.buildActivity(InsecureAppActivity::class.java, blocked).setup().get())
        assertTrue(context.getString(R.string.insecure_modified_app_os_body) in screen.texts())
    }

    @Test
    fun withoutInternetTheNoInternetScreenRetriesTheGate() {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        // A default network that is not active plus a null network info leave the gate no
        // connection to find.
        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).setActiveNetworkInfo(null)
        val blocked = gate()
        assertEquals("NO_INTERNET", blocked.getStringExtra("insecureAppType"))
        val screen = Screens(Robolectric.buildActivity(InsecureAppActivity::class.java, blocked).setup().get())
        screen.tap("Reintentar")
        // Tapping Reintentar must start MainActivity again and finish the blocking screen, so the
        // gate runs anew.
        assertEquals(MainActivity::class.java.name, shadowOf(screen.activity).nextStartedActivity.component!!.className)
        assertTrue(screen.activity.isFinishing)
    }
}
