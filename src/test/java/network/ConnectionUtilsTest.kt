/*
 * Drives ConnectionUtils through Robolectric's connectivity shadows in three states and checks
 * isConnected, isOnline and isReachable together each time.
 */
package network

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ConnectionUtilsTest {

    @Test
    fun answersFromTheActiveNetwork() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val utils = ConnectionUtils(context)
        // A local function, so each assert queries the current shadow state; isReachable is
        // suspending and runs blocking here.
        fun states() = listOf(utils.isConnected(), utils.isOnline(), runBlocking { utils.isReachable() })

        val network = manager.activeNetwork!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(manager).setNetworkCapabilities(network, capabilities)
        // With INTERNET only, the device is connected and online but not reachable.
        assertEquals(listOf(true, true, false), states())

        // The capabilities object already registered gains VALIDATED, and with it isReachable
        // turns true.
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        assertEquals(listOf(true, true, true), states())

        // With no default network active and no network info, all three checks answer false.
        shadowOf(manager).setDefaultNetworkActive(false)
        shadowOf(manager).setActiveNetworkInfo(null)
        assertEquals(listOf(false, false, false), states())
    }
}
