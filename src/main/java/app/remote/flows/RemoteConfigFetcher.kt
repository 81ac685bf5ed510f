/*
 * Listens for remote configuration updates and reports through two constructor callbacks. An
 * update triggers fetch-and-activate, whose outcome calls onSuccess with the holder's current
 * model or calls onError. A listener error calls onError only while the holder has no model.
 */
package app.remote.flows

import com.google.firebase.remoteconfig.ConfigUpdate
import com.google.firebase.remoteconfig.ConfigUpdateListener
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigModel

class RemoteConfigFetcher(
    private val onError: () -> Unit,
    private val onSuccess: (RemoteConfigModel?) -> Unit
) : ConfigUpdateListener {
    override fun onUpdate(configUpdate: ConfigUpdate) {
        // Fetch the updated values and activate them before reporting back
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                // The model is read from RemoteConfigHolder after activation and may be null.
                onSuccess.invoke(RemoteConfigHolder.getInstance())
            } else {
                onError.invoke()
            }
        }
    }

    /**
     * Here onError names the constructor callback, not this method, so there is no recursion.
     */
    override fun onError(error: FirebaseRemoteConfigException) {
        // Only report the failure when no configuration is available yet
        if (RemoteConfigHolder.getInstance() == null) {
            onError.invoke()
        }
    }
}
