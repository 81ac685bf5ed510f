/*
 * Holds Compose state seeded once from the static RemoteConfigHolder.remoteConfig when built;
 * neither value follows later config changes by itself.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.viewmodel

import androidx.compose.runtime.mutableStateOf
import g.AppContext
import app.ui.error.ErrorViewModel
import app.remote.flows.RemoteConfigHolder

class ValidationTypePickerViewModel(
    private val remoteConfigManager: RemoteConfigHolder,
    val settingsStore: AppContext,
) : ErrorViewModel() {

    val validationType = mutableStateOf(RemoteConfigHolder.remoteConfig?.validationType)

    /**
     * Defaults to false when no remote config is loaded.
     */
    val showDnieFlow = mutableStateOf(RemoteConfigHolder.remoteConfig?.showDnieFlow ?: false)
}
