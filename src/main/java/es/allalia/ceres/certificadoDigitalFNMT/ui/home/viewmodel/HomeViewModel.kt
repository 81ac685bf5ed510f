/*
 * Holds the home screen's state as Compose mutable state: loading flags, dialog and menu
 * visibility, the remote home and menu config, and the current alert. The getters read that state
 * for the AlertsState base, and the setters write it. Creating the model starts an alert fetch on
 * the injected scope. Loading imported certificates, loading remote config, the database check and
 * log export run independently, and report problems by setting an error dialog or by deleting the
 * stored database and its key.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel

import app.home.alert.AlertsState
import app.home.alert.ClearAlertAction
import app.home.alert.DismissAlertAction
import app.home.alert.GetNewAlertCoroutine
import app.home.alert.ResetAlertAction
import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.core.content.edit
import app.utils.CertRequestManager
import app.utils.observe
import app.remote.flows.CertificateRepositoryImpl
import app.remote.flows.RemoteConfigHolder
import app.database.crypto.DatabaseKeyProvider
import app.certstore.AuthRemoteSource
import app.certstore.ImportedCertificatesRepositoryImpl
import app.certstore.LogRecordRepositoryImpl
import app.certstore.AlertStore
import datasource.AuthDataSource
import app.certstore.ImportedCertificatesRepository
import app.repository.LogRecordRepository
import app.repository.PreferencesProvider
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigHomeModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigMenuModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import kotlinx.coroutines.launch
import app.logging.Log2
import app.model.ErrorDialogState
import app.model.Outcome
import app.onboarding.CertRequestTimerState
import app.dnie.util.DocumentHelpers

class HomeViewModel(
    private val remoteConfigManager: RemoteConfigHolder,
    certRequestRepository: AuthRemoteSource,
    private val securePreferences: DatabaseKeyProvider,
    importedCertificatesRepository: ImportedCertificatesRepositoryImpl,
    private val scope: CertRequestManager,
    val utilities: CertificateRepositoryImpl,
    storageManager: AlertStore,
    private val fnmtReviewManager: CertRequestTimerState,
    certificateLoader: LogRecordRepositoryImpl
) : AlertsState() {
    /**
     * The constructor takes concrete implementations, but these fields re-expose them through
     * their interface types, so the rest of the class only reaches interface members.
     */
    private val certRequestRepository: AuthDataSource = certRequestRepository
    private val importedCertificatesRepository: ImportedCertificatesRepository = importedCertificatesRepository
    val storageManager: PreferencesProvider = storageManager
    private val certificateLoader: LogRecordRepository = certificateLoader
    private val initialLoading = mutableStateOf(true)
    private val importLoading = mutableStateOf(false)
    private val hasImportedCertificates = mutableStateOf(false)
    private val restoreDialogVisible = mutableStateOf(false)
    private val menuVisible = mutableStateOf(false)
    private val homeConfig = mutableStateOf<RemoteConfigHomeModel?>(null)
    /**
     * Unlike homeConfig, the menu starts from whatever RemoteConfigHolder already holds, so a menu
     * can show before loadRemoteConfig returns.
     */
    private val menuConfig = mutableStateOf<RemoteConfigMenuModel?>(RemoteConfigHolder.config?.menu)
    private val alertState = mutableStateOf<AlertResponseModel?>(null)
    /**
     * Each getter reads .value, so a composable that calls it is recomposed when the matching
     * setter or loader changes the state.
     */
    override fun isInitialLoading() = initialLoading.value
    override fun isImporting() = importLoading.value
    override fun getMenuConfig() = menuConfig.value
    override fun getHomeConfig() = homeConfig.value
    override fun getAlert() = alertState.value
    override fun isMenuVisible() = menuVisible.value
    override fun isRestoreDialogVisible() = restoreDialogVisible.value
    override fun getHasImportedCertificates() = hasImportedCertificates.value
    override fun getReviewManager() = fnmtReviewManager

    init {
        // The alert fetch starts at construction and is handed this model, so it does not wait for
        // any call from the screen.
        scope.launch { GetNewAlertCoroutine(this@HomeViewModel).run() }
    }

    override fun loadImportedCertificates() {
        // The flag is raised before launching so the UI shows loading at once; both observe
        // callbacks clear it.
        importLoading.value = true
        scope.launch {
            val importedCertificatesFlow = importedCertificatesRepository.getActiveImportedCertificates()
            // The second callback also clears the flag and shows the no-certificates dialog, so a
            // failed load looks to the user like an empty list.
            importedCertificatesFlow.observe({ importedCertificates ->
                importLoading.value = false
                // An emission of zero active certificates sets the flag to false and opens the
                // dialog, while one or more sets it to true and opens nothing.
                if (importedCertificates.isNotEmpty()) {
                    setHasImportedCertificates(true)
                } else {
                    setHasImportedCertificates(false)
                    showNoCertificatesDialog()
                }
            }, {
                importLoading.value = false
                showNoCertificatesDialog()
            })
        }
    }

    override fun setAlert(alert: AlertResponseModel?) {
        alertState.value = alert
    }

    override fun setMenuVisible(menuVisible: Boolean) {
        this.menuVisible.value = menuVisible
    }

    override fun setRestoreDialogVisible(restoreDialogVisible: Boolean) {
        this.restoreDialogVisible.value = restoreDialogVisible
    }

    override fun setHasImportedCertificates(hasImportedCertificates: Boolean) {
        this.hasImportedCertificates.value = hasImportedCertificates
    }

    override fun loadRemoteConfig() {
        // On failure both configs become null, which also drops the menu taken from
        // RemoteConfigHolder at construction. On success both are replaced from the fetched
        // config.
        remoteConfigManager.fetchConfig(onFailure = {
            homeConfig.value = null
            menuConfig.value = null
        }, onSuccess = { config ->
            homeConfig.value = config.home
            menuConfig.value = config.menu
        })
    }

    override fun dismissInitialLoading() {
        initialLoading.value = false
    }

    /**
     * The version string comes from DocumentHelpers.getAppVersion; this model keeps no state for
     * it.
     */
    override fun getVersionName(context: Context) = DocumentHelpers.getAppVersion(context)

    override suspend fun generateLogsContent(onResponse: (String) -> Unit) {
        // On success the log text goes straight to onResponse. On failure the throwable is logged
        // and a generic error dialog is shown, whose close button and dismiss both clear it with
        // setError(null), and onResponse is not called.
        when (val logsFileResponse = certificateLoader.prepareLogsFileContent()) {
            is Outcome.Success -> {
                onResponse(logsFileResponse.value)
            }
            is Outcome.Failure -> {
                Log2.error(logsFileResponse.throwable)
                setError(ErrorDialogState(
                    errorTitle = R.string.common_error_view_title,
                    errorBody = R.string.common_error_view_body,
                    errorImageResource = R.drawable.ic_generic_error,
                    errorPrimaryButtonText = R.string.common_error_button_close_title,
                    errorPrimaryButtonCallback = {
                        setError(null)
                    },
                    errorDismissCallback = {
                        setError(null)
                    }
                ))
            }
        }
    }

    /**
     * Unlike generateLogsContent, the raw Outcome goes back unchanged and no dialog is shown, so
     * the caller must handle Failure itself.
     */
    override suspend fun fetchLogsSource(): Outcome<String> {
        return certificateLoader.prepareLogsFileContent()
    }

    override fun checkRestoreDb(context: Context) {
        scope.launch {
            // A successful check does nothing; only the error path acts, through DeleteDbOnError.
            certRequestRepository.checkDatabase().observe({ /* Intentionally do nothing */ }, DeleteDbOnError(this@HomeViewModel, context))
        }
    }

    // Drops the stored database key and the database itself when the database check fails.
    class DeleteDbOnError(
        private val model: HomeViewModel,
        private val context: Context
    ) : (Throwable) -> Unit {
        /**
         * The stored key is removed before the database file is deleted, and the cached
         * CertRequestDatabase.instance is then set to null so the instance opened on the deleted
         * file is not reused.
         */
        override fun invoke(it: Throwable) {
            model.securePreferences.securePrefs.edit {
                remove("newDatabaseKey")
            }
            context.deleteDatabase("FNMTCertificateRequests.db")
            CertRequestDatabase.instance = null
        }
    }

    private fun showNoCertificatesDialog() {
        // Each of the three actions is built with this model: the primary button, the secondary
        // button and dismissing the dialog get separate handlers.
        setError(ErrorDialogState(
            errorTitle = R.string.file_sign_error_no_certificates_title,
            errorBody = R.string.file_sign_error_no_certificates_subtitle,
            errorImageResource = R.drawable.ic_warning_error,
            errorPrimaryButtonCallback = ResetAlertAction(this),
            errorPrimaryButtonText = R.string.file_sign_error_no_certificates_import_button,
            errorSecondaryButtonText = R.string.file_sign_error_no_certificates_cancel_button,
            errorSecondaryButtonCallback = ClearAlertAction(this),
            errorDismissCallback = DismissAlertAction(this)
        ))
    }
}
