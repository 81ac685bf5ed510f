package app.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.MediaStore

/**
 * The app's file export and version helpers (in the tree they sit inside the R8-merged
 * app/dnie/util/DocumentHelpers.kt, which the build leaves out).
 */
object ExportUtils {
    /** Saves the text to Downloads as name.extension; null when it could not be written. */
    fun exportFile(file: ExportFile, contentResolver: ContentResolver): Uri? = runCatching {
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, "${file.name}.${file.extension}")
            put(MediaStore.Downloads.MIME_TYPE, file.mimeType)
        }
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
        contentResolver.openOutputStream(uri)?.use { it.write(file.content.toByteArray()) } ?: return null
        uri
    }.getOrNull()

    /** "versionName(versionCode)", e.g. "1.2.0(42)"; null when the package can't be read. */
    fun getAppVersion(context: Context): String? = runCatching {
        val packageInfo = if (Build.VERSION.SDK_INT >= 33) {
            context.packageManager.getPackageInfo(context.packageName, PackageManager.PackageInfoFlags.of(0))
        } else {
            context.packageManager.getPackageInfo(context.packageName, 0)
        }
        packageInfo.versionName + "(" + packageInfo.longVersionCode + ")"
    }.getOrNull()
}
