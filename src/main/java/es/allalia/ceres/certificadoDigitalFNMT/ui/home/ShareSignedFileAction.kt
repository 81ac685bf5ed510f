/*
 * Exports the given text as a log file and offers it through the system share chooser. When
 * ExportUtils returns no URI, a dismissible error dialog is shown through the home view model
 * instead. Both its button and its dismiss clear that error again.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import android.content.Intent
import android.webkit.MimeTypeMap
import app.model.ErrorDialogState
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.utils.ExportFile
import app.utils.ExportUtils

class ShareSignedFileAction(private val activity: HomeActivity) : (String) -> Unit {
    override fun invoke(content: String) {
        val exportFile = ExportFile.TextExportFile(content = content, name = "LogsFile")
        val uri = ExportUtils.exportFile(exportFile, activity.contentResolver)
        // A null URI is the only failure signal checked here. No exception from the export is
        // caught.
        if (uri == null) {
            activity.viewModel.showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.common_error_view_title,
                    errorBody = R.string.common_error_view_body,
                    errorImageResource = R.drawable.ic_generic_error,
                    errorPrimaryButtonText = R.string.common_error_button_close_title,
                    errorPrimaryButtonCallback = DismissErrorAction(activity),
                    errorDismissCallback = RetryErrorAction(activity),
                ),
            )
        } else {
            val shareIntent = Intent(Intent.ACTION_SEND).apply {
                type = MimeTypeMap.getSingleton()
                    .getMimeTypeFromExtension(
                        MimeTypeMap.getFileExtensionFromUrl(
                            uri.path
                                ?.replace(".csig", "")
                                ?.replace(".xsig", ""),
                        ),
                    )
                    ?: "*/*"
                putExtra(Intent.EXTRA_STREAM, uri)
                // Lets the app picked in the chooser read the exported URI.
                addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            }
            activity.startActivity(
                Intent.createChooser(shareIntent, activity.getString(R.string.file_sign_signed_success_save_button)),
            )
        }
    }
}
