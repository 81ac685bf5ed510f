/*
 * Drives the video-call identity step of certificate onboarding. getVideocallToken stores the DNI
 * and last name, saves them in preferences, and asks the repository for a token. It builds a
 * citizen request for CITIZEN onboarding and a representative-and-company request for every other
 * type. The token flow is collected into videocallToken, with isTokenLoading raised while it runs.
 * Flow exceptions and failed results both go to handleError, whose fallback error view runs
 * clearSession and marks callFailed. clearSession removes the same preference keys and the token.
 * sendNotarialApprovalConfirmation writes identity data onto the stored request through
 * navigatorManager.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.viewModelScope
import app.certstore.AuthRemoteSource
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import app.logging.Log2
import app.model.Outcome
import app.utils.CertRequestManager
import onboarding.OnboardingType
import app.remote.flows.VideoCallRepositoryImpl
import g.AppContext

class VideocallViewModel(
    val repository: VideoCallRepositoryImpl,
    val navigatorManager: AuthRemoteSource,
    val preferencesHolder: AppContext,
    private val scope: CertRequestManager,
) : ErrorViewModel() {
    val isConnecting = mutableStateOf(false)
    val callFailed = mutableStateOf(false)
    val isTokenLoading = mutableStateOf(false)
    val videocallToken = mutableStateOf<String?>(null)
    val isCallActive = mutableStateOf(false)
    /**
     * A plain property, not Compose state, so the UI is not recomposed when it changes.
     */
    var dni: String? = null
    val lastNameState = mutableStateOf<String?>(null)
    val nameState = mutableStateOf<String?>(null)
    val errorState = mutableStateOf<Any?>(null)

    fun clearSession() {
        setError(null)
        updateCallerState(false)
        this.videocallToken.value = null
        // Removes the keys written in getVideocallToken, so a cleared session leaves no saved DNI
        // or last name behind; each edit is applied on its own.
        preferencesHolder.preferences.edit().remove("videocallDniKey").apply()
        preferencesHolder.preferences.edit().remove("videocallLastNameKey").apply()
    }

    fun getVideocallToken(
        requestNumber: String,
        dni: String,
        lastName: String,
        phoneNumber: String,
        email: String,
        safeOfficeProcess: Boolean,
        onboardingTypeName: String,
        nif: String,
        address: String,
        country: String,
        province: String,
        city: String,
        postalCode: String,
        mobile: String,
    ) {
        this.dni = dni
        lastNameState.value = lastName
        // These values are saved before the network call starts, so they stay in preferences even
        // if fetching the token fails.
        preferencesHolder.preferences.edit().putString("videocallDniKey", dni).apply()
        preferencesHolder.preferences.edit().putString("videocallLastNameKey", lastName).apply()
        val type = OnboardingType.fromName(onboardingTypeName)
        viewModelScope.launch {
            // A when over a Boolean: false covers every onboarding type other than CITIZEN and
            // selects the representative request. In both branches safeOfficeProcess is sent as
            // the string "true" or "false".
            val result = when (type == OnboardingType.CITIZEN) {
                false -> repository.getVideocallTokenRaus(
                    VideocallTokenRausEntity(
                        requestNumber = requestNumber,
                        nifRep = dni,
                        lastNameRep = lastName,
                        nifCompany = nif,
                        mobileRep = mobile,
                        phoneRep = phoneNumber,
                        email = email,
                        emailOnCertificate = safeOfficeProcess.toString(),
                        addressCompany = address,
                        cityCompany = city,
                        provinceCompany = province,
                        postalCodeCompany = postalCode,
                        countryCompany = country,
                    )
                )

                else -> repository.getVideocallToken(
                    VideocallTokenEntity(
                        requestNumber = requestNumber,
                        dni = dni,
                        lastName = lastName,
                        phoneNumber = phoneNumber,
                        email = email,
                        emailEnCertificado = safeOfficeProcess.toString()
                    )
                )
            }
            // onStart raises the loading flag before collection begins. Both the catch path and
            // the collect path lower it again, so a thrown exception and an emitted failure each
            // end loading.
            result
                .onStart { isTokenLoading.value = true }
                .catch {
                    isTokenLoading.value = false
                    Log2.error(
                        "Error getting videocall token:\n$it"
                    )
                    // Exceptions thrown upstream of catch are routed to the same handler as failed
                    // results, so callers see a single error path.
                    handleError(it)
                }
                .collect { result ->
                    isTokenLoading.value = false
                    // Only a successful result replaces the token; a failure leaves the previous
                    // videocallToken value untouched.
                    result.onSuccess {
                        videocallToken.value = it.token
                    }
                    result.onFailure {
                        Log2.error(
                            "Error getting videocall token:\n$it"
                        )
                        handleError(it)
                    }
                }
        }
    }

    fun handleError(throwable: Throwable) {
        // The single-argument applyError gets the first chance. Only when it returns false is the
        // error view shown.
        if (!applyError(throwable))
            // The error view's action first clears the session and then sets callFailed, so the
            // saved identity keys and token are gone before the failure state is visible.
            showErrorView({
                clearSession()
                callFailed.value = true
            })
    }

    fun updateCallerState(active: Boolean) {
        isCallActive.value = active
    }

    /**
     * Stores on the request the identity data the video session read from the document (the
     * session's ok link carries it). A failed lookup goes to handleError.
     */
    suspend fun sendNotarialApprovalConfirmation(
        certId: Long,
        dni: String,
        name: String,
        secondLastName: String,
        address: String,
        city: String,
        province: String,
        country: String,
    ) {
        // On Success the fetched request is copied with only the seven identity fields replaced;
        // every other field keeps its stored value. It is then written back as a one-element
        // array. On Failure nothing is written.
        when (val request = navigatorManager.getRequest(certId)) {
            is Outcome.Failure -> handleError(request.throwable)
            is Outcome.Success -> navigatorManager.updateRequests(
                arrayOf(
                    request.value.copy(
                        dni = dni, name = name, secondLastName = secondLastName, address = address,
                        city = city, province = province, country = country
                    )
                )
            )
        }
    }

    companion object {
        // Returns the first installed browser from a fixed preference list, or null
        @JvmStatic
        @SuppressLint("QueryPermissionsNeeded")
        fun findPreferredBrowser(context: Context): String? {
            // The address only serves to build a generic https VIEW intent, so that apps able to
            // open web links are matched.
            val intent = Intent(
                Intent.ACTION_VIEW, Uri.parse("https://www.google.com")
            )
            val pm = context.packageManager
            // MATCH_ALL asks for every matching activity rather than only default ones, so
            // browsers installed but not set as default are still found.
            val activities = pm.queryIntentActivities(intent, PackageManager.MATCH_ALL)
            val packageNames = activities.map { it.activityInfo.packageName }
            // The order of the branches sets the priority. For example, with Firefox and Opera
            // installed but not Chrome, the result is "org.mozilla.firefox".
            return when {
                packageNames.contains("com.android.chrome") -> "com.android.chrome"
                packageNames.contains("org.mozilla.firefox") -> "org.mozilla.firefox"
                packageNames.contains("com.opera.browser") -> "com.opera.browser"
                packageNames.contains("com.sec.android.app.sbrowser") -> "com.sec.android.app.sbrowser"
                else -> null
            }
        }
    }
}
