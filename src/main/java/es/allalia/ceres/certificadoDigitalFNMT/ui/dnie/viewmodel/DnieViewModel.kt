/*
 * Holds the Compose state for a screen that reads an identity card over NFC and sends a
 * certificate request, and turns failures into dialogs. The real work is done by top-level suspend
 * functions that receive this view model: readDnieData, sendRequestToFnmt, sendRequest,
 * ServerDateContinuation and OnEnteredDorraRexContinuation. Those functions read and write the
 * public state fields declared here. handleError maps a Throwable to analytics, a reset and one
 * dialog or error view. navigatorManager.defaultParams is shared mutable state: its fromDorraRex
 * flag picks branches in onDnieDetected and in the retry callbacks, and startNfcReading and
 * stopNfcReading rewrite it.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel

import app.analytics.logEvent
import api.CertificateRequestApiImpl
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import api.CertificateRequestApi
import repository.CertificateRepository
import app.ui.error.ErrorKind
import app.ui.error.ErrorLogger
import app.ui.error.ErrorViewModel
import core.EventFlow
import core.MutableEventFlow
import datasource.AuthDataSource
import app.repository.PreferencesProvider
import app.utils.CertRequestManager
import app.utils.SecureStorage
import app.model.ErrorDialogState
import app.dnie.Clock as DnieEvent
import app.dnie.readDnieData
import app.dnie.sendRequestToFnmt
import app.dnie.sendRequest
import app.dnie.ServerDateContinuation
import app.dnie.OnEnteredDorraRexContinuation
import dnie.auth.DnieAuthRepositoryImpl
import api.errors.ApiError
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch
import app.certstore.AuthRemoteSource
import app.certstore.AlertStore
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import app.ui.error.ErrorType
import app.remote.flows.RemoteConfigHolder
import repository.DnieAuthRepository
import crypto.signing.DuplicateRequestException
import app.cert.signature.TriPhaseCertReqSignatureDataModel as CertReqSignatureModel
import timber.log.Timber
import app.dnie.util.mapToStatus

/**
 * The constructor takes concrete implementations. The four plain parameters are stored below as
 * properties typed by interfaces, while the internal val parameters become properties directly.
 */
class DnieViewModel(
    resources: DnieAuthRepositoryImpl,
    activityRef: CertificateRequestApiImpl,
    coroutineContext: AuthRemoteSource,
    internal val certificateRepository: CertificateRepository,
    remoteConfigManager: RemoteConfigHolder,
    internal val navigatorManager: NavigationRouter,
    internal val nfcUtils: SecureStorage,
    internal val scope: CertRequestManager,
    analytics: AlertStore,
    internal val crashlyticsManager: ErrorLogger
) : ErrorViewModel() {

    /**
     * This assignment compiles only because DnieAuthRepositoryImpl is a DnieAuthRepository. The
     * same holds for the next three upcasts, so the rest of the code sees only the interface
     * types.
     */
    internal val resources: DnieAuthRepository = resources
    internal val activityRef: CertificateRequestApi = activityRef
    internal val coroutineContext: AuthDataSource = coroutineContext
    internal val analytics: PreferencesProvider = analytics

    /**
     * Producers emit through this internal flow. Observers get only the shared-flow view below,
     * wrapped in EventFlow, so they cannot emit.
     */
    internal val certificateFlow = MutableEventFlow<DnieEvent>()
    val certificateEvents = EventFlow(certificateFlow.flow.asSharedFlow())
    val certificate = mutableStateOf<CertReqSignatureModel?>(null)
    val loading = mutableStateOf(false)
    /**
     * These starting texts are the same ones resetState restores, so after any error the screen
     * shows the searching state again.
     */
    val titleRes = mutableStateOf(R.string.cert_req_read_dnie_searching_title)
    val subtitleRes = mutableStateOf(R.string.cert_req_read_dnie_searching_subtitle)
    /**
     * Nothing in this class sets this flag to true. setSearching writes it, and startNfcReading
     * and stopNfcReading both set it to true.
     */
    val searching = mutableStateOf(false)
    val isConfirmed = mutableStateOf(false)
    /**
     * canError, pinError, cardLocked, duplicateError and readError are raised only by
     * handleError's dialog and error-view retry buttons. resetState never clears them.
     */
    val canError = mutableStateOf(false)
    val pinError = mutableStateOf(false)
    val cardLocked = mutableStateOf(false)
    val duplicateError = mutableStateOf(false)
    val readError = mutableStateOf(false)
    /**
     * Read once, when the view model is built, from the static RemoteConfigHolder.config. It is
     * false when the config or its field is null, and later config changes do not reach it.
     */
    val associateEmail =
        RemoteConfigHolder.config?.associateEmail ?: false
    /**
     * The card data read for the viewer (null when none is shown).
     */
    val reportError = mutableStateOf<DNIeDataModel?>(null)
    /**
     * A plain var, not Compose state, so changing it does not recompose the UI. It only gates
     * dorraRexDnieCardClicked while onEnteredDorraRex runs.
     */
    var isBusy: Boolean = false
    val cardExpired = mutableStateOf(false)
    /**
     * Toggled both by showLoadingPulse and by card clicks in dorraRexDnieCardClicked.
     */
    val retryInProgress = mutableStateOf(false)

    /**
     * Suspends the caller for about 1400 ms in total: 700 ms wait, set true, another 700 ms wait,
     * set false. If the coroutine is cancelled during the second delay, the value stays true.
     */
    internal suspend fun showLoadingPulse() {
        delay(700)
        retryInProgress.value = true
        delay(700)
        retryInProgress.value = false
    }

    // --- EJECUTAR SOLICITUD FNMT ---
    internal fun startCertificateRequest(
        parameters: KeyPairWithRequestData,
        password: String,
        remoteToken: String
    ) {
        // Any exception from fromName or the params lookup is printed and replaced by a fallback.
        // A non-empty nif gives REPRESENTATIVE, and an empty nif gives CITIZEN.
        val onboardingType = runCatching {
            OnboardingType.fromName(navigatorManager.defaultParams.onBoardingTypeName)
        }.getOrElse {
            it.printStackTrace()
            if (parameters.certificateRequestData.nif.isNotEmpty())
                OnboardingType.REPRESENTATIVE else OnboardingType.CITIZEN
        }


        // Runs in viewModelScope, so the request is cancelled when the view model is cleared. This
        // method returns before the request finishes.
        viewModelScope.launch {
            sendRequestToFnmt(
                parameters,
                password,
                remoteToken,
                onboardingType
            )
        }
    }

    /**
     * Clears the base class error with setError(null) and turns loading and searching off. It
     * restores the searching title and subtitle but leaves the error flags as they are.
     */
    fun resetState() {
        setError(null)
        setLoading(false)
        setSearching(false)
        titleRes.value = R.string.cert_req_read_dnie_searching_title
        subtitleRes.value = R.string.cert_req_read_dnie_searching_subtitle
    }

    /**
     * Returns the current value of certificate, which is null until some caller stores a signature
     * model in it.
     */
    fun getCertificate() =
        certificate.value

    /**
     * Analytics are sent only for ErrorType.CERT_REQUEST: an ApiError is mapped to an ErrorKind
     * and logged with its class name, and anything else is only logged through Timber. After that,
     * every call logs the throwable and resets state. It then either lets applyError take over or
     * picks one dialog by the throwable's type, where the first matching branch wins.
     */
    fun handleError(throwable: Throwable, onboardingOperation: ErrorType) {
        if (onboardingOperation == ErrorType.CERT_REQUEST) {
            val dnieError = throwable as? ApiError
            if (dnieError == null) {
                Timber.tag("2893420492374923847").e("Thrown an error that is not DnieException")
            } else {
                val status = mapToStatus(dnieError)
                logEvent(status, mapOf("ErrorCode" to dnieError::class.java.name))
            }
        }
        Timber.e(throwable, "Error in DnieViewModel")
        resetState()
        // When applyError reports the error as handled, the method returns with no dialog of its
        // own. That return has type Nothing, which lets it sit inside this if-expression.
        val dialogState = if (applyError(throwable)) {
            return
        } else if (throwable is DuplicateRequestException) {
            // Its retry button resets state and raises duplicateError for the screen to react to.
            ErrorDialogState(
                errorTitle = R.string.cert_req_dnie_duplicated_request_error_title,
                errorBody = R.string.cert_req_dnie_duplicated_request_error_subtitle,
                errorBodyBold = R.string.cert_req_dnie_duplicated_request_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_dnie_duplicated_request_error_start_button,
                errorPrimaryButtonCallback = { resetState(); duplicateError.value = true },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.StatusError) {
            // paramBody passes throwable.code to the remaining-attempts string as its argument.
            // The retry button raises pinError.
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_incorrect_pin_error_subtitle,
                errorBodyBold = R.string.cert_req_incorrect_pin_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_incorrect_pin_error_retry_button,
                errorPrimaryButtonCallback = {
                    resetState();
                    pinError.value = true
                },
                errorDismissCallback = { resetState() },
                paramBody = Pair(
                    R.string.cert_req_incorrect_pin_error_subtitle_remaining,
                    throwable.code
                )
            )
        } else if (throwable is ApiError.TimeoutError) {
            // The retry button raises canError, and dismissing the dialog only resets state.
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_incorrect_can_error_subtitle,
                errorBodyBold = R.string.cert_req_incorrect_can_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_incorrect_can_error_retry_button,
                errorPrimaryButtonCallback = { resetState(); canError.value = true },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.NetworkError) {
            // This branch and each following branch through ForbiddenError use the same layout
            // with their own texts. In each of them the primary button resets state and sets
            // cardLocked to true.
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_pin_locked_error_subtitle,
                errorBodyBold = R.string.cert_req_pin_locked_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_pin_locked_error_start_button,
                errorPrimaryButtonCallback = { resetState(); setCardLocked(true) },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.AuthError) {
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_dnie_expired_error_subtitle,
                errorBodyBold = R.string.cert_req_dnie_expired_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_dnie_expired_error_start_button,
                errorPrimaryButtonCallback = { resetState(); setCardLocked(true) },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.CancelledError) {
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_dnie_certificate_expired_error_subtitle,
                errorBodyBold = R.string.cert_req_dnie_certificate_expired_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_dnie_certificate_expired_error_start_button,
                errorPrimaryButtonCallback = { resetState(); setCardLocked(true) },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.ServerError || throwable is ApiError.ValidationError) {
            // ServerError and ValidationError share one dialog.
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_underage_user_error_subtitle_android,
                errorBodyBold = R.string.cert_req_underage_user_error_subtitle_bold_android,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_underage_user_error_start_button,
                errorPrimaryButtonCallback = { resetState(); setCardLocked(true) },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.ConflictError) {
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_incorrect_card_error_subtitle,
                errorBodyBold = R.string.cert_req_incorrect_card_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_incorrect_card_error_start_button,
                errorPrimaryButtonCallback = { resetState(); setCardLocked(true) },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.ForbiddenError) {
            ErrorDialogState(
                errorTitle = R.string.common_non_app_fault_error_title,
                errorBody = R.string.cert_req_dnie_damaged_error_subtitle,
                errorBodyBold = R.string.cert_req_dnie_damaged_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_dnie_damaged_error_start_button,
                errorPrimaryButtonCallback = { resetState(); setCardLocked(true) },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable is ApiError.RateLimitError) {
            // This dialog has no image. Its retry button resets state, restarts NFC reading when
            // fromDorraRex is true or stops it otherwise, then raises readError.
            ErrorDialogState(
                errorTitle = R.string.cert_req_read_dnie_error_title,
                errorBody = R.string.cert_req_dnie_comm_error_subtitle,
                errorBodyBold = R.string.cert_req_dnie_comm_error_subtitle_bold,
                errorPrimaryButtonText = R.string.cert_req_read_dnie_error_read_dnie_button,
                errorPrimaryButtonCallback = {
                    resetState()
                    if (navigatorManager.defaultParams.fromDorraRex)
                        startNfcReading()
                    else stopNfcReading()
                    readError.value = true
                },
                errorDismissCallback = { resetState() }
            )
        } else if (throwable !is ApiError.MessageError) {
            // Reached by every throwable that matched no branch above and is not a MessageError,
            // including throwables that are not ApiError, which give a null status.
            val errorStatus = (throwable as? ApiError)?.let { mapToStatus(it) }
            // Errors that are not DNIe errors always offer a retry
            val shouldRetry = when (errorStatus) {
                // The when has no else, so as an expression it must cover every ErrorKind. A new
                // kind will not compile until it is placed in a group. Only null and
                // ConnectionLost give true.
                null -> true

                ErrorKind.DnieExpired,
                ErrorKind.DnieCertificateExpired,
                ErrorKind.DnieDamaged,
                ErrorKind.UnderageUser,
                ErrorKind.IncorrectCard,
                ErrorKind.PinLocked,
                ErrorKind.IncorrectCan -> false

                ErrorKind.ConnectionLost -> true

                ErrorKind.IncorrectPin,
                ErrorKind.DuplicatedRequest,
                ErrorKind.RequestRejected,
                ErrorKind.InvalidSignature,
                ErrorKind.InvalidCertificate,
                ErrorKind.ServerUnavailable,
                ErrorKind.KeyGenerationFailed,
                ErrorKind.SecureChannelFailed,
                ErrorKind.CardNotFound,
                ErrorKind.UnsupportedCard,
                ErrorKind.DocumentReadFailed,
                ErrorKind.DataParseFailed,
                ErrorKind.UnexpectedCardResponse,
                ErrorKind.CertificateNotFound,
                ErrorKind.AuthenticationFailed,
                ErrorKind.RequestTimeout,
                ErrorKind.NfcUnavailable,
                ErrorKind.DNI -> false
            }
            // Shows the generic error view instead of a dialog. It takes a retry callback that
            // works like the RateLimitError button, a dismiss callback, and whether retry is
            // offered.
            showErrorView(
                {
                    resetState();
                    if (navigatorManager.defaultParams.fromDorraRex)
                        startNfcReading()
                    else stopNfcReading()
                    readError.value = true

                },
                { resetState() },
                shouldRetry
            )
            // Returning here keeps this branch from reaching showDismissible, because it has
            // already shown its own view.
            return
        } else {
            // Only MessageError reaches this branch. Its message, plus the email from
            // defaultParams, goes to crashlyticsManager under ErrorKind.DNI before the read-error
            // dialog is built.
            val contexto = "Error reading DNIe on method handleError on DnieViewModel " + throwable.message
            val parameters = listOf(
                Pair(
                    "throwableJson",
                    "${throwable.message}"
                ),
                Pair(
                    "email",
                    navigatorManager.defaultParams.email
                )
            )
            crashlyticsManager.log(
                params = parameters,
                message = contexto,
                kind = ErrorKind.DNI
            )
            ErrorDialogState(
                errorTitle = R.string.cert_req_read_dnie_error_title,
                errorBody = R.string.cert_req_read_dnie_error_subtitle,
                errorBodyBold = R.string.cert_req_read_dnie_error_subtitle_bold,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_read_dnie_error_read_dnie_button,
                errorPrimaryButtonCallback = {
                    resetState()
                    if (navigatorManager.defaultParams.fromDorraRex)
                        startNfcReading()
                    else stopNfcReading()
                    readError.value = true

                },
                errorDismissCallback = { resetState() }
            )
        }
        // Reached by every branch except the applyError return and the generic error view.
        showDismissible(dialogState)
    }

    fun onDnieDetected() {
        with(navigatorManager.defaultParams) {
            // Branches on fromDorraRex. When it is true, the card is read only if a tag is
            // present; with a null tag only the title texts change.
            when (fromDorraRex) {
                true -> {
                    titleRes.value = R.string.cert_req_read_dnie_found_title
                    subtitleRes.value = R.string.cert_req_read_dnie_found_subtitle
                    // The card read runs on scope, the CertRequestManager, not on viewModelScope,
                    // so clearing the view model does not cancel it here.
                    nfcTag?.let { tag ->
                        scope.launch {
                            readDnieData(tag)
                        }
                    }

                }

                else -> viewModelScope.launch {
                    // Inside launch, this is the CoroutineScope, so the qualified
                    // this@DnieViewModel is needed to hand the continuation the view model.
                    ServerDateContinuation.run(this@DnieViewModel)
                }
            }
        }
    }


    /**
     * The summary's confirm: the stored request (params' certId), with the card's data and its
     * signature, goes to key pair, CSR and the request to the issuer (SendRequestCoroutine).
     */
    fun confirm() {
        // Loading is set before the launch so the UI shows progress at once. A null certId is sent
        // as 0L.
        setLoading(true)
        scope.launch { sendRequest(navigatorManager.defaultParams.certId ?: 0L) }
    }

    fun setLoading(value: Boolean) {
        loading.value = value
    }

    fun setCardLocked(value: Boolean) {
        cardLocked.value = value
    }

    fun setSearching(value: Boolean) {
        searching.value = value
    }

    /**
     * Records an NfcUnavailable analytics error on every call. It still sets searching to true,
     * the same as startNfcReading; the two differ only in the fromDorraRex flag.
     */
    fun stopNfcReading() {
        logEvent(ErrorKind.NfcUnavailable, emptyMap())
        // With the flag cleared, the next onDnieDetected takes the ServerDateContinuation branch
        // instead of reading the tag.
        navigatorManager.defaultParams.fromDorraRex = false
        setSearching(true)
    }

    fun startNfcReading() {
        // With the flag set, the next onDnieDetected changes the titles and reads nfcTag when one
        // is present.
        navigatorManager.defaultParams.fromDorraRex = true
        setSearching(true)
    }

    /** Set once the viewer's opening flip has been started, so it runs once per view model. */
    var dataLoadStarted: Boolean = false

    /** Entering the viewer flips the card to its back and again to its front; clicks wait for it. */
    suspend fun onEnteredDorraRex() {
        // Set before the continuation and cleared in finally, so clicks are ignored for the whole
        // run. The flag is cleared even when the continuation throws or is cancelled.
        isBusy = true
        try {
            OnEnteredDorraRexContinuation.run(this)
        } finally {
            isBusy = false
        }
    }

    /** A click on the card turns it to its other face. */
    fun dorraRexDnieCardClicked() {
        // The face is held in retryInProgress, the same state showLoadingPulse drives. Each
        // allowed click inverts it, so two clicks take it from false to true and back to false.
        if (!isBusy) retryInProgress.value = !retryInProgress.value
    }
}
