/*
 * Holds the Compose state for a terms-and-conditions screen and lets the user save the terms PDF
 * through the system DownloadManager into the public Downloads folder. Any exception while
 * building or enqueuing the download goes to onError. onError first offers the error to applyError
 * with three actions and only falls back to showErrorView when applyError returns false.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel

import android.app.DownloadManager
import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Environment
import androidx.compose.runtime.mutableStateOf
import app.ui.error.ErrorViewModel
import app.onboarding.NavigationRouter
import repository.CertificateRepository
import app.termsandconditions.ClearErrorAction
import app.termsandconditions.ClearFlagAction
import app.termsandconditions.CloseScreenAction
import app.termsandconditions.DismissDialogAction
import app.termsandconditions.ResetSelectionAction

class TermsAndConditionsViewModel(
    val certificateRepository: CertificateRepository,
    val navigatorManager: NavigationRouter
) : ErrorViewModel() {

    val isSubmitting = mutableStateOf(false)
    val isTermsVisible = mutableStateOf(true)
    val hasError = mutableStateOf(false)
    val loading = mutableStateOf(false)
    val termsContent = mutableStateOf<Any>(emptyList<Any>())
    val termsHtml = mutableStateOf("")
    val isTermsRead = mutableStateOf(false)
    /**
     * Starts as a 1x1 RGB_565 bitmap so the state always holds a non-null Bitmap before a real
     * preview is assigned.
     */
    val previewBitmap = mutableStateOf(Bitmap.createBitmap(1, 1, Bitmap.Config.RGB_565))
    val pdfUrl = mutableStateOf<String?>(null)
    val downloadInProgress = mutableStateOf(false)

    fun setLoading(active: Boolean) {
        loading.value = active
    }

    fun downloadTerms(context: Context) {
        try {
            val downloadManager = context.getSystemService(Context.DOWNLOAD_SERVICE) as DownloadManager
            // Reads pdfUrl at call time, so it must already hold the document address; a parse
            // failure lands in the catch below.
            val uri = Uri.parse(pdfUrl.value)
            val fileName = "fnmt_terminos_y_condiciones.pdf"

            val request = DownloadManager.Request(uri)
                .setNotificationVisibility(
                    DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED
                )
                .setDestinationInExternalPublicDir(
                    Environment.DIRECTORY_DOWNLOADS,
                    fileName
                )
                .setTitle(fileName)
                .setRequiresCharging(false)
                .setAllowedOverMetered(true)
                .setAllowedOverRoaming(true)

            // Once enqueued, the system service runs the transfer and shows a notification when it
            // completes; this method keeps no download id and does not follow progress.
            downloadManager.enqueue(request)

        } catch (e: Exception) {
            // Clears the in-progress flag so the screen does not stay in a downloading state after
            // a failed request.
            downloadInProgress.value = false
            e.printStackTrace()
            onError(e)
        }
    }

    fun onError(error: Throwable) {
        setLoading(false)
        // applyError gets the first chance to handle the error with the clear, dismiss and reset
        // actions; a false result means it was not handled here.
        if (!applyError(
                error,
                ClearErrorAction(this),
                DismissDialogAction(this),
                ResetSelectionAction(this)
            )
        ) {
            showErrorView(CloseScreenAction(this), ClearFlagAction(this), true)
        }
    }
}
