/*
 * Holds certificate-list screen state as Compose mutable state and exposes it through the
 * overrides of CertificatesViewModel. The query methods read those state values, and setVisibility
 * and setProcessing write them. setState marks processing as started, then launches one of two
 * loading tasks on scope. Which task it launches depends on the static
 * NavigationRouter.defaultParams.showInstalled flag.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel

import androidx.compose.runtime.mutableStateOf
import app.certdetails.CertificatesViewModel
import app.certdetails.loadImportedCertificatesTask
import app.certdetails.loadRequestsTask
import repository.CertificateRepository
import app.certstore.ImportedCertificatesRepository
import datasource.AuthDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.launch
import app.certstore.ImportedCertificatesRepositoryImpl
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.certstore.AuthRemoteSource
import app.crypto.CertificateRepository as CertificateCryptoRepository
import app.utils.CertRequestManager

internal class CertificatesListViewModel(
    navigator: AuthRemoteSource,
    val certificateRepository: CertificateRepository,
    converter: CertificateCryptoRepository,
    eventHandler: ImportedCertificatesRepositoryImpl,
    val scope: CertRequestManager,
    val remoteConfigManager: RemoteConfigHolder
) : CertificatesViewModel() {
    /**
     * Each of these properties takes its constructor argument under a wider interface type, so
     * callers of the property see only AuthDataSource, ImportedCertificatesRepository or the
     * crypto repository API.
     */
    val navigator: AuthDataSource = navigator
    val eventHandler: ImportedCertificatesRepository = eventHandler
    val converter: CertificateCryptoRepository = converter

    /**
     * Every field here is a Compose MutableState, so composables that read it through the getters
     * below recompose when the value changes.
     */
    val loadingState = mutableStateOf(false)
    val processingState = mutableStateOf(false)
    /**
     * Both lists start as null rather than empty, so their getters return null until something
     * assigns them.
     */
    val importedCertificates = mutableStateOf<List<ImportedCertificate>?>(null)
    val certificateRequests = mutableStateOf<List<CertificateRequest>?>(null)
    val visibilityState = mutableStateOf(false)

    override fun isLoading(): Boolean {
        return loadingState.value
    }

    override fun setLoading(loading: Boolean) {
        loadingState.value = loading
    }

    override fun getCertificateRequests(): List<CertificateRequest>? {
        return certificateRequests.value
    }

    override fun getImportedCertificates(): List<ImportedCertificate>? {
        return importedCertificates.value
    }

    /**
     * Importing is reported from visibilityState rather than from a flag of its own, so
     * setVisibility and refresh are what change it.
     */
    override fun isImporting(): Boolean {
        return visibilityState.value
    }

    override fun isRequesting(): Boolean {
        return processingState.value
    }

    /**
     * Refreshing only clears visibilityState; it neither reloads the lists nor resets
     * processingState.
     */
    override fun refresh() {
        setVisibility(visible = false)
    }

    /**
     * The branch reads the static NavigationRouter.defaultParams, not the navigatorManager
     * argument, which is only passed on to the requests task.
     */
    override fun setState(navigatorManager: NavigationRouter) {
        // Processing is flagged before either task is launched, so isRequesting already returns
        // true by the time the coroutine starts.
        setProcessing(processing = true)
        if (NavigationRouter.defaultParams.showInstalled) {
            scope.launch { loadImportedCertificatesTask() }
        } else {
            scope.launch { loadRequestsTask(navigatorManager) }
        }
    }

    fun setVisibility(visible: Boolean) {
        visibilityState.value = visible
    }

    fun setProcessing(processing: Boolean) {
        processingState.value = processing
    }
}
