package app.home.alert

import android.content.Context
import app.model.Outcome
import app.onboarding.CertRequestTimerState
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigHomeModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigMenuModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

/**
 * What the home screen reads and asks of its view model: the remote home and menu config, the
 * server alert to show, the one-shot requests the screen answers (start-up check, back press,
 * file pickers) and the log export.
 */
abstract class AlertsState : ErrorViewModel() {
    abstract fun isInitialLoading(): Boolean
    abstract fun isImporting(): Boolean
    abstract fun getMenuConfig(): RemoteConfigMenuModel?
    abstract fun getHomeConfig(): RemoteConfigHomeModel?
    abstract fun getAlert(): AlertResponseModel?
    abstract fun isMenuVisible(): Boolean
    abstract fun isRestoreDialogVisible(): Boolean
    abstract fun getHasImportedCertificates(): Boolean
    abstract fun getReviewManager(): CertRequestTimerState
    abstract fun loadImportedCertificates()
    abstract fun setAlert(alert: AlertResponseModel?)
    abstract fun setMenuVisible(menuVisible: Boolean)
    abstract fun setRestoreDialogVisible(restoreDialogVisible: Boolean)
    abstract fun setHasImportedCertificates(hasImportedCertificates: Boolean)
    abstract fun loadRemoteConfig()
    abstract fun dismissInitialLoading()
    abstract fun getVersionName(context: Context): String?
    abstract suspend fun generateLogsContent(onResponse: (String) -> Unit)
    abstract suspend fun fetchLogsSource(): Outcome<String>
    abstract fun checkRestoreDb(context: Context)
}
