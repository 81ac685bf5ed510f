package network

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Connectivity checks made before a request goes out. Nothing is sent: the answers come from the
 * system's view of the active network.
 */
class ConnectionUtils(private val context: Context) {

    private fun activeCapabilities(): NetworkCapabilities? {
        val manager = context.getSystemService(ConnectivityManager::class.java) ?: return null
        return manager.getNetworkCapabilities(manager.activeNetwork ?: return null)
    }

    /** There is an active network at all. */
    fun isConnected(): Boolean = activeCapabilities() != null

    /** The active network offers internet access. */
    fun isOnline(): Boolean =
        activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) == true

    /** The system has checked that the active network really reaches the internet. */
    suspend fun isReachable(): Boolean = withContext(Dispatchers.IO) {
        activeCapabilities()?.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED) == true
    }
}
