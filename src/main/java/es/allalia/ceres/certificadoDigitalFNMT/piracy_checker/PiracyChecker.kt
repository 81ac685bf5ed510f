package es.allalia.ceres.certificadoDigitalFNMT.piracy_checker

import android.content.Context
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.models.PiracyCheckerError

/** A store the app may be installed from; one store may stand for several installer packages. */
enum class InstallerID(private val ids: String) {
    GOOGLE_PLAY("com.android.vending|com.google.android.feedback"),
    AMAZON_APP_STORE("com.amazon.venezia"),
    GALAXY_STORE("com.sec.android.app.samsungapps"),
    HUAWEI_APP_GALLERY("com.huawei.appmarket");

    fun toIDs(): List<String> = ids.split("|")
}

fun interface PiracyCheckerCallback {
    fun onSuccess()
}

fun interface PiracyCheckerErrorCallback {
    fun onError(error: PiracyCheckerError)
}

/**
 * What the integrity checks look at and whom they tell. PiracyCheckRunner runs the checks; a
 * configurer fills these in. context is cleared when the activity goes, and a check without it
 * fails.
 */
class PiracyChecker(var context: Context?) {
    var signatureCheck: Boolean = false
    var appSignatures: List<String?> = emptyList()
    var installerIds: List<InstallerID> = emptyList()
    var emulatorCheck: Boolean = false
    var rootCheck: Boolean = false
    var successListener: PiracyCheckerCallback? = null
    var errorListener: PiracyCheckerErrorCallback? = null
}
