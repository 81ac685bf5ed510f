package app.remote.flows

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.gson.Gson
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigModel

/**
 * Holds the remote configuration: the JSON under the "config" key of Firebase Remote Config,
 * parsed into a [RemoteConfigModel]. It stays null until a fetch has delivered one.
 */
object RemoteConfigHolder {
    var config: RemoteConfigModel? = null

    /** The same model as [config]. */
    val remoteConfig: RemoteConfigModel?
        get() = config

    fun getInstance(): RemoteConfigModel? = config

    /**
     * Fetches and activates the remote values, then parses the config JSON. onSuccess gets the
     * new model, or the one already held when the payload is empty; onFailure runs only while no
     * model is held.
     */
    fun fetchConfig(onFailure: () -> Unit, onSuccess: (RemoteConfigModel) -> Unit) {
        FirebaseRemoteConfig.getInstance().fetchAndActivate().addOnCompleteListener { task ->
            if (task.isSuccessful) {
                try {
                    val json = FirebaseRemoteConfig.getInstance().getString("config")
                    // An empty payload does not count as a failure. The config already held is
                    // passed to onSuccess again, and onFailure runs only when nothing has been
                    // held yet.
                    if (json.isNotEmpty()) {
                        val config = Gson().fromJson(json, RemoteConfigModel::class.java)
                        RemoteConfigHolder.config = config
                        onSuccess(config)
                    } else {
                        RemoteConfigHolder.config?.let {
                            onSuccess(it)
                        } ?: run {
                            onFailure()
                        }
                    }
                } catch (exception: Throwable) {
                    // A parse or read error keeps any earlier config without reporting it.
                    // Callers hear of failure only when no config exists at all.
                    if (RemoteConfigHolder.config == null)
                        onFailure()
                }
            } else {
                if (RemoteConfigHolder.config == null)
                    onFailure()
            }
        }
    }
}
