package app.utils

import android.content.ContentResolver
import android.content.ContentValues
import android.net.Uri
import android.provider.MediaStore

/**
 * The app's file export helper.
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
}
