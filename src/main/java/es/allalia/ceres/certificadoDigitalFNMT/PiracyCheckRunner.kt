/*
 * Runs a chain of app and device integrity checks for MainActivity and reports the first failure
 * through the PiracyChecker's listeners. run first requires a connection and otherwise routes to
 * the NO_INTERNET insecure screen. It then builds a checker, lets PiracyCheckerConfigurer set it
 * up with the URL string s, and stores it on the activity. Checks run in a fixed order (signature,
 * installer, emulator, root), and each is reached only when every earlier one passed.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.pm.PackageManager
import android.content.pm.Signature
import android.opengl.GLES20
import android.os.Build
import android.os.Environment
import android.util.Base64
import app.injection.PiracyCheckerConfigurer
import app.status.AppStatus
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.PiracyChecker
import es.allalia.ceres.certificadoDigitalFNMT.piracy_checker.models.PiracyCheckerError
import java.io.BufferedReader
import java.io.File
import java.io.InputStreamReader
import java.security.MessageDigest
import rootcheck.RootCheck

class PiracyCheckRunner(private val activity: MainActivity, val s: String?) {
    /**
     * Passes when every expected signature hash is found among the app's signing certificate
     * hashes, or when signatureCheck is off. A checker with no context fails.
     */
    private fun signatureValid(piracyChecker: PiracyChecker): Boolean {
        if (piracyChecker.signatureCheck) {
            val context = piracyChecker.context ?: return false
            val signatures = piracyChecker.appSignatures
            var validCount = 0
            for ((_, value) in signatures.withIndex()) {
                value?.let { s ->
                    val signs = try {
                        // The signing certificates are re-read for each expected value. Any error
                        // while reading them yields an empty array, so that value cannot match.
                        val packageInfo = context.packageManager.getPackageInfo(
                            context.packageName,
                            PackageManager.GET_SIGNING_CERTIFICATES
                        )
                        // With several signers the current signer set is used; with one, the
                        // rotation history is used, so a hash of an earlier signing certificate
                        // also matches.
                        if (packageInfo.signingInfo!!.hasMultipleSigners()) {
                            packageInfo.signingInfo!!.apkContentsSigners
                        } else {
                            packageInfo.signingInfo!!.signingCertificateHistory
                        }
                    } catch (e: Throwable) {
                        emptyArray<Signature>()
                    }
                    // Each certificate is hashed with SHA and Base64-encoded. trim strips the line
                    // break that Base64.DEFAULT appends so the result compares with stored
                    // strings, and encoding failures or blank results are dropped.
                    val hashes = signs.mapNotNull { sign ->
                        MessageDigest.getInstance("SHA").run {
                            update(sign.toByteArray())
                            runCatching {
                                Base64.encodeToString(digest(), Base64.DEFAULT).trim()
                            }.getOrNull()
                        }
                    }.filter { it.isNotBlank() }
                    if (hashes.contains(s))
                        validCount++
                }
            }

            // Example: with two expected hashes of which one matches, 1 >= 2 is false and the
            // check fails. An empty list gives 0 >= 0 and passes.
            return validCount >= signatures.size
        }

        return true
    }

    /**
     * An empty installer list disables this check. Otherwise the app's recorded installer package
     * must appear among the IDs that toIDs produces for the configured entries, and a null
     * installer fails.
     */
    private fun installerValid(piracyChecker: PiracyChecker): Boolean {
        val installerIds = piracyChecker.installerIds
        if (installerIds.isEmpty()) {
            return true
        }
        val context = piracyChecker.context ?: return false
        // getInstallSourceInfo is used from Android R on, and the deprecated
        // getInstallerPackageName below it.
        val installingPackage = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            context.packageManager.getInstallSourceInfo(context.packageName).installingPackageName
        } else {
            @Suppress("DEPRECATION")
            context.packageManager.getInstallerPackageName(context.packageName)
        }
        val installerIDs = mutableListOf<String>().apply {
            installerIds.forEach { id ->
                addAll(id.toIDs())
            }
        }
        return installingPackage != null && installerIDs.contains(installingPackage)
    }

    // Each matching build property adds a point; more than 3 points counts as an emulator.
    private fun isEmulator(): Boolean {
        // The seven property groups add at most one point each, so four must match: PRODUCT,
        // BRAND, DEVICE and HARDWARE give 4 and flag an emulator, while three matches give 3 and
        // pass. Some comparisons ignore case and some do not.
        var rating = 0
        if (listOf(
                "sdk",
                "Andy",
                "ttVM_Hdragon",
                "google_sdk",
                "Droid4X",
                "nox",
                "sdk_x86",
                "sdk_google",
                "vbox86p"
            ).any { Build.PRODUCT.contains(it, ignoreCase = true) }
        ) {
            rating++
        }

        if (
            Build.MANUFACTURER.contains("unknown") ||
            Build.MANUFACTURER.contains("Genymotion") ||
            Build.MANUFACTURER.contains("Andy", ignoreCase = true) ||
            Build.MANUFACTURER.contains("MIT", ignoreCase = true) ||
            Build.MANUFACTURER.contains("nox", ignoreCase = true) ||
            Build.MANUFACTURER.contains("TiantianVM", ignoreCase = true)
        ) {
            rating++
        }

        if (
            Build.BRAND.contains("generic") ||
            Build.BRAND.contains("generic_x86") ||
            Build.BRAND.contains("TTVM") ||
            Build.BRAND.contains("Andy", ignoreCase = true)
        ) {
            rating++
        }

        if (listOf(
                "generic",
                "generic_x86",
                "Andy",
                "ttVM_Hdragon",
                "Droid4X",
                "nox",
                "generic_x86_64",
                "vbox86p"
            ).any { Build.DEVICE.contains(it, ignoreCase = true) }
        ) {
            rating++
        }

        if (
            Build.MODEL.contains("sdk") ||
            Build.MODEL.contains("google_sdk") ||
            Build.MODEL.contains("Droid4X", ignoreCase = true) ||
            Build.MODEL.contains("TiantianVM", ignoreCase = true) ||
            Build.MODEL.contains("Andy", ignoreCase = true) ||
            Build.MODEL.contains("Android SDK built for x86_64") ||
            Build.MODEL.contains("Android SDK built for x86")
        ) {
            rating++
        }

        if (
            Build.HARDWARE.contains("goldfish") ||
            Build.HARDWARE.contains("vbox86") ||
            Build.HARDWARE.contains("nox", ignoreCase = true) ||
            Build.HARDWARE.contains("ttVM_x86", ignoreCase = true)
        ) {
            rating++
        }

        if (listOf(
                "generic", "generic/sdk/generic",
                "generic_x86/sdk_x86/generic_x86",
                "Andy",
                "ttVM_Hdragon",
                "generic_x86_64",
                "generic/google_sdk/generic",
                "vbox86p",
                "generic/vbox86p/vbox86p"
            ).any { Build.FINGERPRINT.contains(it, ignoreCase = true) }
        ) {
            rating++
        }

        // Without a current GL context the renderer query can return null or fail, and either adds
        // nothing. A Bluestacks or Translator renderer adds 10, which is enough on its own.
        runCatching { GLES20.glGetString(GLES20.GL_RENDERER) }
            .onSuccess {
                if (
                    it != null && (
                            it.contains("Bluestacks", ignoreCase = true) ||
                                    it.contains("Translator", ignoreCase = true)
                            )
                ) {
                    rating += 10
                }
            }

        // A BstSharedFolder under windows in external storage also adds 10; an error while
        // checking counts as absent.
        if (runCatching { File("${Environment.getExternalStorageDirectory()}${File.separatorChar}windows${File.separatorChar}BstSharedFolder").exists() }
                .getOrDefault(false)) {
            rating += 10
        }

        return rating > 3
    }

    /**
     * The conditions short-circuit, so the su probe, the file lookups and RootCheck.isRooted run
     * only while the earlier ones found nothing.
     */
    private fun isRooted(piracyChecker: PiracyChecker): Boolean {
        return if (piracyChecker.rootCheck) {
            (Build.TAGS != null && Build.TAGS.contains("test-keys")) ||
                    hasSuProcess() ||
                    listOf(
                        "/system/app/Superuser.apk",
                        "/sbin/su",
                        "/system/bin/su",
                        "/system/xbin/su",
                        "/data/local/xbin/su",
                        "/data/local/bin/su",
                        "/system/sd/xbin/su",
                        "/system/bin/failsafe/su",
                        "/data/local/su",
                        "/su/bin/su"
                    ).any { File(it).exists() } ||
                    RootCheck.isRooted()
        } else false
    }

    /**
     * Runs which su and treats any line on its standard output as a found su binary. A failed
     * start or read gives false, and the process is destroyed after reading.
     */
    private fun hasSuProcess(): Boolean =
        runCatching { Runtime.getRuntime().exec(arrayOf("/system/xbin/which", "su")) }.getOrNull()?.run {
            var res = false
            runCatching {
                BufferedReader(InputStreamReader(inputStream)).run {
                    res = readLine() != null
                }
            }
            destroy()
            res
        } ?: false

    suspend fun run() {
        // Without a connection no checker is created, and the activity moves to the insecure
        // screen with NO_INTERNET.
        if (activity.connectionUtils.isConnected()) {
            PiracyChecker(activity).apply {
                PiracyCheckerConfigurer(activity, s, activity).invoke(this)
                // Stored on the activity before the checks so its onDestroy can clear this
                // checker's context.
                activity.piracyChecker = this
                val isSignatureValid = signatureValid(this)
                if (!isSignatureValid) {
                    // Listeners are nullable, so when one is unset the outcome is dropped.
                    errorListener?.onError(PiracyCheckerError.SIGNATURE_NOT_VALID)
                } else {
                    val isInstallerValid = installerValid(this)
                    if (!isInstallerValid) {
                        errorListener?.onError(PiracyCheckerError.INVALID_INSTALLER_ID)
                    } else {
                        // The emulator check is skipped entirely here when emulatorCheck is off,
                        // while the other checks test their own settings inside their methods.
                        if (emulatorCheck && isEmulator()) {
                            errorListener?.onError(PiracyCheckerError.USING_APP_IN_EMULATOR)
                        } else {
                            val isRooted = isRooted(this)
                            if (isRooted) {
                                errorListener?.onError(PiracyCheckerError.DEVICE_ROOTED)
                            } else {
                                // Reached only when all four checks passed.
                                successListener?.onSuccess()
                            }
                        }
                    }
                }
            }
        } else {
            activity.continueToInsecureApp(AppStatus.NO_INTERNET)
        }
    }
}
