package app.utils

import android.content.ContentProvider
import android.content.ContentValues
import android.net.Uri
import android.os.ParcelFileDescriptor
import android.provider.MediaStore
import org.robolectric.Robolectric
import java.io.File

/**
 * The device's media store, for the Downloads files the app exports. Robolectric's own refuses a
 * MIME type its map lacks (the app's "application/text"), where the device's Downloads takes any.
 * Each file is kept in the app's cache under its display name.
 */
class DownloadsStandIn : ContentProvider() {
    override fun onCreate() = true
    override fun insert(uri: Uri, values: ContentValues?): Uri =
        Uri.withAppendedPath(uri, values?.getAsString(MediaStore.MediaColumns.DISPLAY_NAME))
    override fun openFile(uri: Uri, mode: String): ParcelFileDescriptor =
        ParcelFileDescriptor.open(file(uri).apply { createNewFile() }, ParcelFileDescriptor.parseMode(mode))
    override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?) = null
    override fun getType(uri: Uri): String? = null
    override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0

    fun file(uri: Uri) = File(context!!.cacheDir, uri.lastPathSegment!!)

    companion object {
        fun install(): DownloadsStandIn = Robolectric.setupContentProvider(DownloadsStandIn::class.java, MediaStore.AUTHORITY)
    }
}
