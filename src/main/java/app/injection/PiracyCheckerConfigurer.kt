package app.injection

import android.app.KeyguardManager
import android.content.Context
import androidx.core.content.pm.PackageInfoCompat
import app.status.AppStatus
import es.allalia.ceres.certificadoDigitalFNMT.MainActivity
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.InstallerID
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.PiracyChecker
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.PiracyCheckerCallback
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.PiracyCheckerErrorCallback

/**
 * Sets the checks PiracyCheckRunner runs and where each outcome leads. Any failed check shows the
 * modified app/OS screen. A pass still has to get past the remote config (out of service, forced
 * update) and the device lock before Home opens with the launch url.
 */
class PiracyCheckerConfigurer(
    private val activity: MainActivity,
    private val url: String?,
    private val context: Context,
) : (PiracyChecker) -> Unit {
    override fun invoke(checker: PiracyChecker) {
        checker.signatureCheck = true
        // Hashes of the release signing certificate; this source tree carries none.
        checker.appSignatures = emptyList()
        checker.installerIds = listOf(InstallerID.GOOGLE_PLAY)
        checker.emulatorCheck = true
        checker.rootCheck = true
        checker.errorListener = PiracyCheckerErrorCallback {
            activity.continueToInsecureApp(AppStatus.ROOT_OS_APP)
        }
        checker.successListener = PiracyCheckerCallback {
            activity.settingsStore.fetchConfig(
                onFailure = { MainActivity.startHomeActivity(activity, url, context) },
                onSuccess = { config ->
                    val versionCode = PackageInfoCompat.getLongVersionCode(
                        context.packageManager.getPackageInfo(context.packageName, 0)
                    )
                    val keyguard = context.getSystemService(KeyguardManager::class.java)
                    when {
                        config.outOfService -> activity.continueToInsecureApp(AppStatus.OUT_OF_SERVICE)
                        config.forcedUpdate && config.appVersion > versionCode ->
                            activity.continueToInsecureApp(AppStatus.NEW_UPDATE)
                        keyguard?.isDeviceSecure != true -> activity.continueToInsecureApp(AppStatus.NO_BIOMETRY)
                        else -> MainActivity.startHomeActivity(activity, url, context)
                    }
                }
            )
        }
    }
}
