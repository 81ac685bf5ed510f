/*
 * Drives certificate retrieval, import and install. Each step sets loading and launches a job
 * function on scope, reading its inputs from navigatorManager.defaultParams. Loading, finished and
 * failed live in Compose state that is exposed through the overrides. A missing input, or an error
 * passed in, goes through showErrorDialog: it clears loading, lets applyError take the error
 * first, and otherwise shows a retry dialog and logs the params. Temp p12 cleanup and polling by
 * cert id work apart from that path.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel

import android.content.ContentResolver
import android.content.Context

import androidx.compose.runtime.mutableStateOf

import app.melsavio.job.MelsaVioViewModel
import app.melsavio.job.getCertificateRequest
import app.melsavio.job.getImportedKeyEntry
import app.melsavio.job.loadCertificateTask
import app.melsavio.job.saveCertificateToDownloads

import app.certstore.AuthRemoteSource
import app.certstore.ImportedCertificatesRepository

import app.model.ErrorDialogState

import app.onboarding.NavigationRouter

import app.ui.error.ErrorLogger
import app.ui.error.ErrorViewModel

import app.utils.CertRequestManager

import app.certificate.CertificateCryptoRepositoryImpl

import com.google.gson.Gson

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.FNMTCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest

import kotlinx.coroutines.launch

/**
 * Runs certificate retrieval, import and install. Each long step runs in scope.launch as a
 * job function of app.melsavio.job over this view model.
 */
class InstallCertificateViewModel(
    val tracker: AuthRemoteSource,
    val downloader: CertificateCryptoRepositoryImpl,
    val scope: CertRequestManager,
    val repository: ImportedCertificatesRepository,
    val navigatorManager: NavigationRouter,
    val crashlyticsManager: ErrorLogger
) : MelsaVioViewModel() {

    /**
     * Compose state, so composables that read these through the getters recompose when the values
     * change.
     */
    private val loading = mutableStateOf(false)
    private val finished = mutableStateOf(false)
    private val failed = mutableStateOf(false)

    override fun isLoading(): Boolean {
        return loading.value
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    override fun isFinished(): Boolean {
        return finished.value
    }

    /**
     * Routes to showErrorDialog with no throwable and the certificateInstallKO tag, so the tag is
     * logged only when applyError does not handle the null error.
     */
    override fun isFailedInstall() {
        showErrorDialog(
            error = null,
            params = listOf("certificateInstallKO")
        )

    }

    override fun installCertificate(
        contentResolver: ContentResolver,
        context: Context
    ) {
        // Saves to Downloads only when file is set, and this method never clears loading itself.
        // With no file, the dialog path logs the tag string, the resolver and the context, each
        // under its own log message.
        file?.let {
            setLoading(true)
            scope.launch { saveCertificateToDownloads(it, contentResolver, context) }
        } ?: kotlin.run {
            showErrorDialog(
                error = null,
                params = listOf(
                    "certificateInstallOK",
                    contentResolver,
                    context
                )
            )
        }
    }

    override fun isFailed(): Boolean {
        return failed.value
    }

    /**
     * installCallback is passed to getCertificateRequest unchanged. With no certId, no job starts
     * and the dialog shows with nothing logged, which also resets the loading set just above.
     */
    override fun retrieveCertificate(installCallback: (MelsaVioViewModel) -> Unit) {
        setLoading(true)
        navigatorManager.defaultParams.certId?.let { certRequestId ->
            val certId = certRequestId.toLong()
            val password = navigatorManager.defaultParams.certificateInstallPassword
            setLoading(true)
            scope.launch { getCertificateRequest(certId, password, installCallback) }
        } ?: kotlin.run {
            showErrorDialog(error = null, params = emptyList())
        }
    }

    override fun setFailed(value: Boolean) {
        failed.value = value
    }

    override fun setFinished(value: Boolean) {
        finished.value = value
    }

    /**
     * Without a selectedCertificate, the error dialog shows and nothing is logged.
     */
    override fun importCertificate() {
        navigatorManager.defaultParams.selectedCertificate?.let {
            setLoading(true)
            scope.launch { getImportedKeyEntry(it) }
        } ?: kotlin.run {
            showErrorDialog(error = null, params = emptyList())
        }
    }

    /**
     * runCatching swallows any exception from exists or delete, and the result of delete is
     * discarded, so a file that cannot be removed stays without notice.
     */
    override fun deleteTempFile() {
        navigatorManager.defaultParams.p12ToShare?.let {
            runCatching {
                if (it.exists()) {
                    it.delete()
                }
            }
        }
    }

    /**
     * Marks the install failed even when the file was absent or could not be deleted.
     */
    override fun cleanUpFailedInstall() {
        navigatorManager.defaultParams.p12ToShare?.let {
            runCatching { if (it.exists()) it.delete() }
        }
        setFailed(true)
    }

    companion object {
        /**
         * When certId is null this does nothing: no job, no loading change and no dialog.
         */
        fun startPolling(model: InstallCertificateViewModel) {
            with(model) {
                navigatorManager.defaultParams.certId?.let { certRequestId ->
                    scope.launch { loadCertificateTask(certRequestId.toLong()) }
                }

            }
        }
    }


    fun showErrorDialog(
        error: Throwable?,
        params: List<Any>?
    ) {
        // Loading is cleared first, so the spinner stops even when applyError handles the error
        // and the method returns early.
        setLoading(false)
        val wasHandled = applyError(error)
        if (wasHandled) return else {
            // The retry button and dismiss only reset the error with setError(null); neither
            // callback restarts a job.
            showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.cert_download_error_dialog_title,
                    errorBody = R.string.cert_download_error_dialog_body,
                    errorImageResource = R.drawable.ic_warning_error,
                    errorPrimaryButtonText = R.string.cert_download_error_dialog_retry_button,
                    errorPrimaryButtonCallback = { setError(null) },
                    errorDismissCallback = { setError(null) }
                )
            )
            logErrorParams(params)
        }
    }

    fun logErrorParams(
        params: List<Any>?
    ) {
        // Each param is checked against five types in separate ifs, so other types, such as a Long
        // id, are skipped. A null list logs nothing.
        params?.forEach {
            // A String is logged with itself as key and value, e.g. certificateInstallKO maps to
            // certificateInstallKO.
            if (it is String)
                crashlyticsManager.log(
                    listOf(
                        Pair(it.toString(), it)
                    ),
                    "Install Certificate Error - Params is String",
                    null
                )
            // The copy keeps components 1, 3, 5 to 8 and 10 to 13, and replaces the 2nd, 4th, 9th
            // and 14th with a placeholder before Gson serialises it.
            if (it is CertificateRequest)
                crashlyticsManager.log(
                    listOf(
                        // Sensitive fields are masked before the request is logged
                        Pair(
                            "certRequest",
                            Gson().toJson(
                                it.copy(
                                    it.component1(), "hideForSecurity", it.component3(), "hideForSecurity",
                                    it.component5(), it.component6(), it.component7(), it.component8(),
                                    "hideForSecurity", it.component10(), it.component11(), it.component12(),
                                    it.component13(), "hideForSecurity"
                                )
                            )
                        )
                    ),
                    "Install Certificate Error - Params is CertificateRequest",
                    null
                )
            if (it is FNMTCertificate)
                crashlyticsManager.log(
                    listOf(
                        Pair("FNMTCertificate", Gson().toJson(it))
                    ),
                    "Install Certificate Error - Params is FNMTCertificate",
                    null
                )
            // Resolver and context are passed to the logger as objects and not serialised; what is
            // recorded depends on ErrorLogger.
            if (it is ContentResolver)
                crashlyticsManager.log(
                    listOf(
                        Pair("ContentResolver", it)
                    ),
                    "Install Certificate Error - Params is ContentResolver",
                    null
                )
            if (it is Context)
                crashlyticsManager.log(
                    listOf(
                        Pair("Context", it)
                    ),
                    "Install Certificate Error - Params is Context",
                    null
                )
        }

    }

}
