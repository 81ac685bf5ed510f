/*
 * Checks certificates through a flow and decides whether the home screen shows the returned alert.
 * A response whose alert message is null or empty is skipped. Any other response is matched by
 * version against the alerts held by the storage manager. Flow errors are dropped by
 * ErrorIgnoringHandler.
 */
package app.home.alert

import kotlinx.coroutines.flow.flow
import app.remote.flows.CheckCertificatesCoroutine
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel

class GetNewAlertCoroutine(private val viewModel: HomeViewModel) {
    suspend fun run() {
        flow(
            CheckCertificatesCoroutine(viewModel.utilities)
        ).observe(
            onNext = { response ->
                response.alertMessage?.takeIf { it.isNotEmpty() }?.let {
                    val storedAlerts = viewModel.storageManager.getAlerts().toMutableList()
                    // find returns the first stored alert with the same version. Example: a stored
                    // version 3 alert has showAgain false and a version 3 response arrives; the
                    // resolved alert takes showAgain false, so it is not shown. A version 4
                    // response is instead appended and saved.
                    val existingAlert = storedAlerts.find { alert -> alert.version == response.version }
                    // A known alert keeps the user's earlier "show again" choice; a new one is stored
                    val resolved = existingAlert
                        ?.let { response.copy(showAgain = it.showAgain) }
                        ?: response.also {
                            storedAlerts.add(it)
                            viewModel.storageManager.saveAlerts(storedAlerts)
                        }
                    if (resolved.showAgain) {
                        viewModel.setAlert(resolved)
                    }
                }
            },
            onError = ErrorIgnoringHandler
        )
    }
}
