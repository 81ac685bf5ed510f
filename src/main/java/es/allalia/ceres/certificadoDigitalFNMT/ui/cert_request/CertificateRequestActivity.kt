/*
 * Hosts the certificate request flow as a Compose navigation graph and feeds it data that arrives
 * through intents. onCreate reads stored flags and launch extras into
 * navigatorManager.defaultParams, then picks the graph's start route from them. Later intents
 * reach onNewIntent, which resumes a confirmed email, applies the videocall result link to
 * VideocallViewModel, and hands a scanned NFC tag to DnieViewModel. onResume enables NFC
 * foreground dispatch and onPause disables it, so tags arrive here as new intents only while the
 * activity is in front. onPause also drops any registered SMS receiver.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request

import app.analytics.logEvent
import android.app.PendingIntent
import android.content.Intent
import android.net.Uri
import android.nfc.NfcAdapter
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.viewModelScope
import certrequest.HiltCertificateRequestActivity
import api.errors.FnmtRequestText
import app.model.ErrorDialogState
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.receiver.SMSReceiver
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel
import kotlinx.coroutines.launch
import app.logging.Log2 as Logger
import app.navigation.AppScreen
import app.navigation.OnboardingNavHost
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import otp.OTPListener
import videocall.markApprovalStartTime
import videocall.markIdentificationEndTime
import g.AppContext
import app.remote.flows.RemoteConfigHolder
import app.analytics.AnalyticsEvent

class CertificateRequestActivity : HiltCertificateRequestActivity(), OTPListener {

    private val videocallViewModel: VideocallViewModel by viewModels()
    private val otpViewModel: OTPViewModel by viewModels()
    /**
     * Stays null on devices without NFC, so every NFC call on it is skipped there.
     */
    private var nfcAdapter: NfcAdapter? = null
    lateinit var remoteConfigManager: RemoteConfigHolder
    /**
     * Non-null only while an SMS receiver is registered; it is cleared after each unregister so
     * the receiver is never unregistered twice.
     */
    var smsReceiver: SMSReceiver? = null
    lateinit var navigatorManager: NavigationRouter
    private val dnieViewModel: DnieViewModel by viewModels()
    /**
     * Only when this is true does onNewIntent look for an NFC tag in the incoming intent.
     */
    var nfcReadPending = false
    /**
     * Current screen, checked by onBackPressed; when null the default back behaviour applies.
     */
    var state: AppScreen? = null
    lateinit var fnmtPreferencesRepository: AppContext

    private val EMAIL_CONFIRMED_DEEPLINK = "EMAIL_CONFIRMED_DEEPLINK"
    private val LOCAL_VIDEOCALL_DEEPLINK = "LOCAL_VIDEOCALL_DEEPLINK"
    private val LOCAL_OTP_DEEPLINK = "LOCAL_OTP_DEEPLINK"
    private val LOCAL_DNIE_DEEPLINK = "LOCAL_DNIE_DEEPLINK"

    /**
     * Unregistering on the first code stops further SMS delivery; onPause then finds null and
     * skips its own unregister. The code is trimmed before use, so " 123456\n" becomes "123456".
     */
    override fun onOTPReceived(otp: String) {
        smsReceiver?.let {
            unregisterReceiver(it)
            smsReceiver = null
        }
        otpViewModel.setMessage(otp.trim())
    }

    override fun onBackPressed() {
        // On any screen other than the four below, and when no screen is set, back goes to the
        // default handler.
        state?.let {
            // Going back from these screens leaves the request flow
            if (it == AppScreen.OnboardingFlow.EmailCheckScreen.INSTANCE ||
                it == AppScreen.OnboardingFlow.DnieSuccessScreen.INSTANCE ||
                it == AppScreen.OnboardingFlow.VideocallSuccessScreen.INSTANCE ||
                it == AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE
            ) {
                finish()
            } else {
                super.onBackPressed()
            }
        } ?: kotlin.run {
            super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Reads navigatorManager and fnmtPreferencesRepository, so both must be set before
        // super.onCreate returns.
        val defaultParams = navigatorManager.defaultParams

        defaultParams.isOnBoardingCitizenEnabled = fnmtPreferencesRepository.sharedPreferences.getBoolean("OnBoardingKeyCitizen", true)
        defaultParams.isOnBoardingRepEnabled = fnmtPreferencesRepository.sharedPreferences.getBoolean("OnBoardingKeyRep", true)
        val adapter = NfcAdapter.getDefaultAdapter(this)
        nfcAdapter = adapter
        // Passed to the nav host as hasValidation; an adapter that is present but switched off
        // still counts as true and is only logged.
        val hasNfc = adapter != null
        if (adapter != null && !adapter.isEnabled) {
            Logger.tag("JORDAN")
            Logger.debug("=====> NFC disabled on this device. Turn on to proceed")
        }

        // The first extra that is true wins, in this order. For example, LOCAL_OTP_DEEPLINK alone
        // gives "emailOTP". With no extras and rausFlowEnabled not true, the type is set to
        // CITIZEN and the route is "onboarding" while the citizen flag is true (its default when
        // never stored), else "validationTypePicker".
        val onBoardingType = when {
            intent.getBooleanExtra(EMAIL_CONFIRMED_DEEPLINK, false) -> "emailConfirmed"
            intent.getBooleanExtra(LOCAL_VIDEOCALL_DEEPLINK, false) -> "insertPhoneNumber"
            intent.getBooleanExtra(LOCAL_OTP_DEEPLINK, false) -> "emailOTP"
            intent.getBooleanExtra(LOCAL_DNIE_DEEPLINK, false) -> "checkDnieAddress"
            remoteConfigManager.config?.rausFlowEnabled == true -> "certificateTypePicker"
            else -> {
                val type = OnboardingType.CITIZEN.name
                navigatorManager.defaultParams.onBoardingTypeName = type
                if (navigatorManager.defaultParams.isOnBoardingCitizenEnabled) "onboarding" else "validationTypePicker"
            }
        }

        // Runs before setContent, so the first screen already sees the launch values.
        readRequestParams(intent)

        setContent {
            val videocallViewModel = videocallViewModel
            val dnieViewModel = dnieViewModel
            val otpViewModel = otpViewModel
            OnboardingNavHost(
                startDestination = onBoardingType,
                videocallViewModel = videocallViewModel,
                dnieViewModel = dnieViewModel,
                otpViewModel = otpViewModel,
                hasValidation = hasNfc,
                onClose = FinishActivityAction(this@CertificateRequestActivity),
                startStopNfc = BooleanFlagSetter(this@CertificateRequestActivity),
                setScreen = ResultAssigner(this@CertificateRequestActivity),
                startSMSListener = SmsReceiverRegistrar(this@CertificateRequestActivity),
                stopSMSListener = SmsReceiverUnregistrar(this@CertificateRequestActivity),
                navigatorManager = navigatorManager
            )
        }
    }

    /**
     * Extras that are missing become empty strings or false and overwrite earlier values, except
     * nif, which keeps its previous value when "nifEmpresa" is absent.
     */
    private fun readRequestParams(intent: Intent) {
        val requestParams = navigatorManager.defaultParams
        requestParams.lastName = intent.getStringExtra("lastName") ?: ""
        requestParams.dni = intent.getStringExtra("dni") ?: ""
        requestParams.email = intent.getStringExtra("email") ?: ""
        requestParams.associateEmail = intent.getBooleanExtra("associateEmail", false)
        requestParams.requestNumber = intent.getStringExtra("requestCode") ?: ""
        requestParams.nif = intent.getStringExtra("nifEmpresa") ?: requestParams.nif
    }

    /**
     * Three independent checks run in order on each intent: the email extra, the videocall result
     * URI, and the NFC tag.
     */
    override fun onNewIntent(intent: Intent) {
        // A validated-email link that reaches the open request (singleTask) resumes it as onCreate
        // does for a new one.
        if (intent.getBooleanExtra(EMAIL_CONFIRMED_DEEPLINK, false)) {
            readRequestParams(intent)
            // Does nothing if the DNI nav controller has not been created yet.
            navigatorManager.dniNavController?.navigate("emailConfirmed")
        }
        val uri = intent.data?.toString()
        if (uri?.startsWith("fnmt://fnmt-certificates") == true) {
            intent.data?.toString()?.let { dataUri ->
                val requestParams = navigatorManager.defaultParams
                // certId is read before the result is parsed; if it is null, no identification end
                // time is recorded and only an error is logged.
                val certId = requestParams.certId
                if (certId != null) {
                    videocallViewModel.viewModelScope.launch {
                        videocallViewModel.markIdentificationEndTime(certId)
                    }
                } else {
                    Logger.tag("239047102398410239883")
                    Logger.error("certId is null")
                }
                if (dataUri.startsWith("fnmt://fnmt-certificates/ok")) {
                    val resultUri = Uri.parse(dataUri)
                    with(navigatorManager.defaultParams) {
                        // The name and second surname are trimmed and upper-cased; missing query
                        // parameters become empty strings.
                        name = resultUri.getQueryParameter("name")?.trim()?.uppercase() ?: ""
                        secondLastName = resultUri.getQueryParameter("secondLastName")?.trim()?.uppercase() ?: ""
                        address = resultUri.getQueryParameter("address") ?: ""
                        city = resultUri.getQueryParameter("city") ?: ""
                        province = resultUri.getQueryParameter("state") ?: ""
                    }
                    val updatedParams = navigatorManager.defaultParams
                    with(videocallViewModel) {
                        val courtName = updatedParams.name
                        val courtSurnameLast = updatedParams.secondLastName
                        val courtAddress = updatedParams.address
                        val courtCity = updatedParams.city
                        val courtState = updatedParams.province

                        // Falls back to the DNI and surname saved in preferences; if no DNI is
                        // found either, the error view is shown and nothing is sent.
                        val userDni = dni ?: preferencesHolder.sharedPreferences.getString("videocallDniKey", null)
                        if (lastNameState.value.isNullOrEmpty()) {
                            lastNameState.value = preferencesHolder.sharedPreferences.getString("videocallLastNameKey", null)
                        }
                        // An empty name is stored as null rather than "".
                        nameState.value = courtName.ifEmpty { null }

                        if (userDni != null) {
                            var province = ""
                            val country: String
                            // A state found in the province list becomes the province and sets the
                            // country to "ESPAÑA". For example, "madrid" gives province "MADRID"
                            // if that name is in the list. Otherwise the province stays empty and
                            // the upper-cased state becomes the country, so "lisboa" gives country
                            // "LISBOA".
                            if (courtState.uppercase() in FnmtRequestText.countryProvinces) {
                                province = courtState.uppercase()
                            }
                            if (courtState.uppercase() in FnmtRequestText.countryProvinces) {
                                country = "ESPAÑA"
                            } else {
                                country = courtState.uppercase()
                            }

                            // The confirmation, the analytics event and the approval timing run
                            // only with a certId; without one the caller state is set to false and
                            // an error is raised.
                            if (certId != null) {
                                viewModelScope.launch {
                                    sendNotarialApprovalConfirmation(
                                        certId,
                                        userDni,
                                        courtName,
                                        courtSurnameLast,
                                        courtAddress,
                                        courtCity,
                                        province,
                                        country
                                    )
                                }
                                logEvent(
                                    AnalyticsEvent.VideoIdProcess,
                                    mapOf("videoIdProcess" to "onRequestSuccess")
                                )
                                viewModelScope.launch {
                                    markApprovalStartTime(certId)
                                }
                                updateCallerState(true)
                                setError(null)
                            } else {
                                updateCallerState(false)
                                handleError(Throwable("CertId is NULL!!"))
                            }
                        } else {
                            updateCallerState(false)
                            showErrorView()
                        }
                    }
                } else {
                    dataUri.startsWith("fnmt://fnmt-certificates/ko")
                    // Any fnmt-certificates URI that is not an ok result ends here. Retry clears
                    // the error and sets the connecting state, while the secondary button clears
                    // the session.
                    with(videocallViewModel) {
                        updateCallerState(false)
                        showDismissible(
                            ErrorDialogState(
                                errorTitle = R.string.cert_req_videocall_error_title,
                                errorBody = R.string.cert_req_videocall_error_body,
                                errorImageResource = R.drawable.ic_warning_error,
                                errorPrimaryButtonText = R.string.cert_req_videocall_error_retry_button,
                                errorPrimaryButtonCallback = { setError(null); isConnecting.value = true },
                                errorSecondaryButtonCallback = { clearSession() }
                            )
                        )
                    }
                }
            }
        }
        if (nfcReadPending) {
            // API 33 and later use the typed getParcelableExtra overload; older releases use the
            // deprecated untyped one.
            val tag: Tag? = if (Build.VERSION.SDK_INT >= 33) {
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG, Tag::class.java)
            } else {
                @Suppress("DEPRECATION")
                intent.getParcelableExtra(NfcAdapter.EXTRA_TAG)
            }
            // An intent without a tag is ignored. A found tag is stored in defaultParams before
            // the DNIe model is told, so the model can read it from there.
            tag?.let {
                navigatorManager.defaultParams.nfcTag = it
                dnieViewModel.onDnieDetected()
            }
        }
        super.onNewIntent(intent)
    }

    override fun onPause() {
        super.onPause()
        // Foreground dispatch must stop before the activity leaves the foreground; it is enabled
        // again in onResume.
        nfcAdapter?.disableForegroundDispatch(this)
        smsReceiver?.let {
            unregisterReceiver(it)
            smsReceiver = null
        }
    }

    override fun onResume() {
        super.onResume()
        // SINGLE_TOP makes scanned tags come back to this instance through onNewIntent instead of
        // starting a new one.
        val launchIntent = Intent(this, CertificateRequestActivity::class.java).addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
        // From API 31 a mutability flag must be given; the intent has to be mutable so the system
        // can add the tag extras.
        val pendingIntent: PendingIntent =
            if (Build.VERSION.SDK_INT >= 31) PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_MUTABLE
            )
            else PendingIntent.getActivity(this, 0, launchIntent, 0)
        // Null filters and tech lists send every discovered tag to this activity while it is in
        // front.
        nfcAdapter?.enableForegroundDispatch(this, pendingIntent, null, null)
    }
}
