package storage

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import java.io.File

/**
 * Writes the PKCS#12 as "<alias>.p12" into the public Downloads folder: through MediaStore from
 * Android 10 on, as a plain file (then scanned) before. Returns the file's Uri, or null when
 * MediaStore gives none.
 */
fun saveToDownloads(pkcs12: ByteArray, alias: String, contentResolver: ContentResolver, downloadsDirectory: Context): Uri? {
    val fileName = "$alias.p12"
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val values = ContentValues().apply {
            put(MediaStore.Downloads.DISPLAY_NAME, fileName)
            put(MediaStore.Downloads.MIME_TYPE, "application/x-pkcs12")
        }
        val uri = contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values) ?: return null
        contentResolver.openOutputStream(uri)?.use { it.write(pkcs12) } ?: return null
        return uri
    }
    val file = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), fileName)
    file.writeBytes(pkcs12)
    MediaScannerConnection.scanFile(downloadsDirectory, arrayOf(file.path), null, null)
    return Uri.fromFile(file)
}
