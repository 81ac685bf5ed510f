/*
 * Hosts the file signing navigation graph and lets the user share the signed file. The nav host
 * reports each shown screen through setScreen, which fills signState so that back presses can be
 * routed per screen. Sharing reads the signed file from NavigationRouter.defaultParams, and
 * navigatorManager must be assigned before onCreate builds the content.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign

import app.ixrivex.FileSignActivityBase
import android.content.Intent
import android.os.Bundle
import android.webkit.MimeTypeMap
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.core.content.FileProvider
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel
import app.navigation.AppScreen
import app.navigation.FileSignNavHost
import app.onboarding.NavigationRouter
import app.data.importer.CertificateImportController

class FileSignActivity : FileSignActivityBase() {

    companion object {
        val DEFAULT_REQUEST_FLAGS = 0
    }

    private val viewModel by viewModels<FileSignViewModel>()

    lateinit var navigatorManager: NavigationRouter

    /**
     * Last screen reported by the nav host; it is null until the first report, so back presses get
     * the default handling until then.
     */
    private var signState: AppScreen? = null

    override fun onBackPressed() {
        when (signState) {
            AppScreen.FileSignFlow.IxriVexScreen.INSTANCE -> finish()
            // On the success screen, back pops that screen from the stack (inclusive) unless the
            // view model is still loading, in which case the activity closes instead.
            AppScreen.FileSignFlow.FileSignSuccessScreen.INSTANCE ->
                (viewModel as CertificateImportController).apply {
                    if (!isLoading()) navigatorManager.popBackStack(AppScreen.FileSignFlow.FileSignSuccessScreen.INSTANCE, true) else finish()
                }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing extra becomes an empty path that is still passed to the nav host.
        val filePath = intent.getStringExtra("filePath") ?: ""
        setContent {
            val viewModel = (viewModel as CertificateImportController)
            val contentResolver = contentResolver
            FileSignNavHost(
                onClose = { finish() },
                shareFile = {
                    DEFAULT_REQUEST_FLAGS
                    // Fails if the navigator has not been injected yet
                    navigatorManager
                    val signedFile = NavigationRouter.defaultParams.signedFile
                    if (signedFile != null) {
                        val intent = Intent(Intent.ACTION_SEND)
                        val newMimeType =
                            MimeTypeMap.getSingleton().getMimeTypeFromExtension(
                                MimeTypeMap.getFileExtensionFromUrl(
                                    signedFile.path
                                        .replace(".csig", "")
                                        .replace(".xsig", "")
                                )
                            ) ?: "*/*"
                        intent.type = newMimeType
                        // The file is shared as a content URI from the app's FileProvider, and the
                        // read grant lets the receiving app open it.
                        intent.putExtra(
                            Intent.EXTRA_STREAM,
                            FileProvider.getUriForFile(
                                this,
                                "es.allalia.ceres.certificadoDigitalFNMT.provider",
                                signedFile
                            )
                        )
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                        startActivity(
                            Intent.createChooser(
                                intent,
                                getString(R.string.file_sign_signed_success_save_button)
                            )
                        )
                    } else {
                        // With no signed file to share, the view model is reset instead.
                        this@FileSignActivity.let {
                            (viewModel as FileSignViewModel).reset()
                        }
                    }
                },
                setScreen = { signState = it },
                navigatorManager = navigatorManager,
                fileSignViewModel = viewModel,
                filePath = filePath,
                contentResolver = contentResolver
            )
        }

    }
}
