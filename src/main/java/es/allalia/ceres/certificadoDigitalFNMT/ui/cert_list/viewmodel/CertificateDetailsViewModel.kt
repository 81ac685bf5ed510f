/*
 * Backs a certificate detail screen: it loads either a certificate request or an imported
 * certificate, keeps the screen's loading, processing, ready and action-done flags in Compose
 * state, and runs delete and status actions. Loads and deletes launch on the injected
 * CertRequestManager and react through observe callbacks, which write the state the screen reads.
 * A request that is ready for download but has no stored certificate is routed to the HMAC flow
 * instead of being shown, after its fields are copied into the navigator's shared default
 * parameters. Two one-shot flags live in app preferences and are cleared by removing their keys.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.certdetails.CertDetailsStore
import app.certdetails.certificateStatusUpdateCoroutine
import app.certdetails.DeleteFromKeyStoreAction
import app.certdetails.hmacRequestCoroutine
import com.google.gson.Gson
import app.crypto.CertificateRepository as CertificateCryptoRepository
import datasource.AuthDataSource
import app.certstore.ImportedCertificatesRepository
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertKeyUsage
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.launch
import app.model.AppointmentType
import app.model.CertificateStatus
import app.model.Outcome
import app.model.cert.VideoidRatingSummary
import app.onboarding.NavigationRouter
import repository.CertificateRepository
import timber.log.Timber
import g.AppContext
import app.utils.CertRequestManager
import app.utils.observe

/**
 * Implements the CertDetailsStore contract, and the helper coroutines it calls get this instance
 * back so they can drive the same state.
 */
class CertificateDetailsViewModel(
    val authDataSource: AuthDataSource,
    val certificateRepository: CertificateRepository,
    private val appContext: AppContext,
    private val navigatorManager: NavigationRouter,
    private val certificateDataSource: ImportedCertificatesRepository,
    val cryptoRepository: CertificateCryptoRepository,
    val scope: CertRequestManager
) : CertDetailsStore() {

    /**
     * Each flag is Compose state, so a read during composition makes the screen recompose when the
     * value changes.
     */
    private val _loadingDetail = mutableStateOf(false)
    private val _isProcessing = mutableStateOf(false)
    /**
     * Starts true and only clearFirstLoad turns it off, so the screen can tell its first
     * composition from later ones.
     */
    private val _isFirstLoad = mutableStateOf(true)
    private val _isActionDone = mutableStateOf(false)
    val _certificateRequest = mutableStateOf<CertificateRequest?>(null)
    private val _importedCertificate = mutableStateOf<ImportedCertificate?>(null)
    private val _isReady = mutableStateOf(false)

    override fun setLoadingDetail(loadingDetail: Boolean) {
        _loadingDetail.value = loadingDetail
    }

    override fun isLoadingDetail(): Boolean = _loadingDetail.value
    override fun isProcessing(): Boolean = _isProcessing.value
    override fun certificateRequest(): CertificateRequest? = _certificateRequest.value
    override fun importedCertificate(): ImportedCertificate? = _importedCertificate.value
    override fun isFirstLoad(): Boolean = _isFirstLoad.value
    override fun clearFirstLoad() {
        _isFirstLoad.value = false
    }

    /**
     * Reads false when the key is absent, so after clearUpdateDetail removes it the flag reads
     * false until some other code writes it again.
     */
    override fun updateDetailFlag(): Boolean = appContext.preferences.getBoolean(
        "updateDetail",
        false
    )

    override fun clearUpdateDetail() {
        appContext.preferences.edit().remove("updateDetail").apply()
    }

    override fun isReady(): Boolean = _isReady.value

    override fun setReady(ready: Boolean) {
        _isReady.value = ready
    }

    override fun returnToListFlag(): Boolean = appContext.preferences.getBoolean(
        "returnToListKey",
        false
    )

    override fun clearReturnToList() {
        appContext.preferences.edit().remove("returnToListKey").apply()
    }

    /**
     * Negative ids are ignored without any state change, so 0 is the smallest id that triggers a
     * load.
     */
    override fun loadImported(id: Int) {
        if (id > -1) {
            scope.launch {
                certificateDataSource.getImportedCertificate(id).observe({ cert ->
                    _importedCertificate.value = cert
                    // Processing is cleared on both success and failure, so whatever the outcome
                    // the screen does not stay in the processing state after this load.
                    setProcessing(false)
                }, {
                    Timber.e("Error loading certificate request from DB:\n$it")
                    setProcessing(false)
                    _importedCertificate.value = null
                })
            }
        }
    }


    /**
     * Sets processing before the launch so the screen shows it while the query runs, and a null id
     * goes straight to the error view.
     */
    override fun loadCertificate(id: Long?) {
        if (id != null) {
            setProcessing(true)
            scope.launch {
                authDataSource.getRequestById(id).observe({ cert ->

                    val status = CertificateStatus.parse(cert.requestStatus)

                    // Both conditions must hold: for example a DOWNLOAD_READY request whose
                    // downloadedP7 is empty takes this branch, but the same status with
                    // certificate data already stored falls to the else branch and is displayed.
                    if (status == CertificateStatus.DOWNLOAD_READY && cert.downloadedP7.isEmpty()) {
                        // ready for download but the certificate is not stored yet: processing stays on
                        applyRequestParams(cert, this@CertificateDetailsViewModel)

                        viewModelScope.launch { hmacRequestCoroutine(this@CertificateDetailsViewModel, cert) }
                    } else {
                        _certificateRequest.value = cert

                        // Publishes the request first so the status update coroutine and the
                        // screen see the same value.
                        scope.launch { certificateStatusUpdateCoroutine(this@CertificateDetailsViewModel, cert) }
                        setProcessing(false)
                    }
                }, {
                    Timber.e("Error loading certificate request from DB:\n$it")
                    setProcessing(false)
                    _certificateRequest.value = null
                })
            }
        } else {
            showErrorView()
        }
    }

    fun setProcessing(processing: Boolean) {
        _isProcessing.value = processing
    }

    /**
     * Deletion takes two steps: the database row goes first, and only after it succeeds is the
     * keystore entry removed by DeleteFromKeyStoreAction.
     */
    override fun deleteImported() {
        val cert = _importedCertificate.value
        if (cert != null) {
            setProcessing(true)
            scope.launch {
                certificateDataSource.deleteImportedCertificates(cert).observe({
                    // Processing is not cleared on this path, so ending the processing state is
                    // left to the keystore action, which gets this view model.
                    scope.launch { DeleteFromKeyStoreAction(this@CertificateDetailsViewModel, cert).execute() }
                }, { error ->
                    Timber.e("Error deleting imported certificate:\n$error")
                    setProcessing(false)
                    showErrorView()
                })
            }
        } else {
            showErrorView()
        }
    }

    /**
     * Success both ends processing and sets the action-done flag, which the screen can use to
     * leave the detail view.
     */
    override fun deleteRequest() {
        val cert = _certificateRequest.value
        if (cert != null) {
            setProcessing(true)
            scope.launch {
                authDataSource.deleteRequestById(cert.id).observe({
                    setProcessing(false)
                    setActionDone(true)
                }, { error ->
                    Timber.e("Error deleting certificate request:\n$error")
                    setProcessing(false)
                    showErrorView()
                })
            }
        } else {
            showErrorView()
        }
    }

    override fun markActionDone() {
        setActionDone(true)
    }

    override fun isActionDone(): Boolean = _isActionDone.value

    override fun setActionDone(done: Boolean) {
        _isActionDone.value = done
    }

    /**
     * Runs on viewModelScope rather than the injected manager, and the Timber tags are used as
     * they stand.
     */
    override fun tryMarkVideoidPaymentStartTime(certId: Long?) {
        viewModelScope.launch {

            if (certId == null) {
                Timber.tag("2390847203940239482037492")
                Timber.e("certId is null")
                return@launch
            }

            // A failed lookup is only logged and nothing is written.
            when (val result = authDataSource.getRequest(certId)) {
                is Outcome.Failure -> {
                    Timber.tag("210998327429382929")
                    Timber.e("Failed to retrieve request with id: $certId")
                }
                is Outcome.Success -> {
                    val request = result.value

                    // Only requests whose validation type parses to VIDEOCALL are stamped, and any
                    // other type returns without an update.
                    if (AppointmentType.parse(request.validationType) != AppointmentType.VIDEOCALL) {
                        Timber.tag("120938102931237918273")
                        Timber.i("It's not Videocall. Aborting marking....")
                        return@launch
                    }

                    // The copy keeps every field except the payment start time, which is set to
                    // the current epoch milliseconds and overwrites any earlier value.
                    val updatedRequest = request.copy(
                        videoidPaymentStartTime = System.currentTimeMillis()
                    )

                    authDataSource.updateRequests(arrayOf(updatedRequest))

                    Timber.tag("34289201274129342736229909")
                    Timber.i("Successfully marked videoid payment start time")
                }
            }
        }
    }


    /**
     * Maps key usage JSON to a comma-separated list of localized labels in a fixed order:
     * signature, identification, encryption.
     */
    @Suppress("ReturnCount")
    override fun getUsageText(context: Context, usage: String): String {
        try {
            // Any throwable from parsing or from reading the fields, such as malformed JSON, makes
            // the method return an empty string.
            val keyUsage = Gson().fromJson(usage, CertKeyUsage::class.java)

            val shortUsage = ArrayList<String>()

            if (keyUsage.digitalSignature) {
                shortUsage.add(context.resources.getString(R.string.cert_list_detail_view_user_data_usage_sign))
            }
            if (keyUsage.nonRepudiation) {
                shortUsage.add(context.resources.getString(R.string.cert_list_detail_view_user_data_usage_id))
            }
            if (keyUsage.dataEncipherment) {
                shortUsage.add(context.resources.getString(R.string.cert_list_detail_view_user_data_usage_encription))
            }

            // With digitalSignature and dataEncipherment true and nonRepudiation false this gives
            // the sign label, then ", ", then the encryption label, and with no flags set it is
            // empty.
            return shortUsage.joinToString(", ")
        } catch (e: Throwable) {
            return ""
        }
    }

    companion object {
        /**
         * Being in the companion gives it access to the private navigatorManager of the passed
         * instance. The fields are written into defaultParams itself, so every reader of those
         * parameters sees them.
         */
        @JvmStatic
        fun applyRequestParams(
            certRequest: CertificateRequest,
            viewModel: CertificateDetailsViewModel
        ) {
            viewModel.navigatorManager.defaultParams.apply {
                nif = certRequest.nif
                validationTypeName = certRequest.validationType
                onBoardingTypeName = certRequest.onboardingType
                companyName = certRequest.companyName
                // Read by the install's success screen to decide on the rating prompt.
                videoidSummaryForRating = VideoidRatingSummary(
                    certRequest.videoidIdentificationStartTime, certRequest.videoidIdentificationSumMillis,
                    certRequest.videoidIdentificationAttempts, certRequest.videoidPaymentStartTime,
                    certRequest.videoidPaymentSumMillis, certRequest.videoidPaymentAttempts,
                    certRequest.videoidApprovalStartTime, certRequest.videoidApprovalSumMillis,
                    certRequest.videoidApprovalAttempts
                )
            }
        }
    }
}
