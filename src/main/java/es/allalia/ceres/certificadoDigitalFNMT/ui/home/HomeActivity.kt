/*
 * Hosts the Compose navigation graph for the home flow and routes outside inputs to other
 * activities. A picked document comes back through documentPickerLauncher, which keeps a
 * persistable read grant and forwards the URI to either the certificate-import or the file-sign
 * activity. navigatorManager.defaultParams.isCertificate chooses that target and also sets the
 * picker's MIME filter, so it must not change between opening the picker and getting the result.
 * Deeplink extras are handled on create, on new intent and on resume, then erased so each is acted
 * on once. The callback objects passed to AppNavHost hold this activity and reach back into its
 * viewModel, uiState and picker.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.activity.viewModels
import app.home.HiltActivityBase
import dagger.hilt.android.AndroidEntryPoint
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.CertificateImportActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel
import app.ui.error.ErrorLogger
import app.navigation.AppNavHost
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.home.alert.AlertsState
import javax.inject.Inject

@AndroidEntryPoint
class HomeActivity : HiltActivityBase() {

    /**
     * Created lazily as a HomeViewModel but exposed as AlertsState. The action classes call
     * setError and showDismissible on it, and back handling calls setMenuVisible.
     */
    val viewModel: AlertsState by viewModels<HomeViewModel>()

    @Inject
    lateinit var navigatorManager: NavigationRouter

    @Inject
    lateinit var crashlyticsManager: ErrorLogger

    /**
     * Last screen reported through UiStateUpdater. It stays null until the navigation host reports
     * one, and back press then takes the default path.
     */
    var uiState: AppScreen? = null

    /**
     * Registered as a property initializer because AndroidX requires result launchers to be
     * registered before the activity starts. Cancelled picks and results without a URI do nothing.
     */
    val documentPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // Persisting the read grant keeps the URI readable after this result callback
                // returns, so the next activity can open it.
                result.data?.data?.also { uri ->
                    contentResolver.takePersistableUriPermission(
                        uri,
                        Intent.FLAG_GRANT_READ_URI_PERMISSION,
                    )
                    // isCertificate is read at result time, so it still has to hold the value that
                    // openDocumentPicker used to build its filter.
                    val activityClass = if (navigatorManager.defaultParams.isCertificate) {
                        CertificateImportActivity::class.java
                    } else {
                        FileSignActivity::class.java
                    }
                    val intent = Intent(this, activityClass).apply {
                        // Each target activity expects a different extra key for the same URI
                        // string.
                        val extraName =
                            if (navigatorManager.defaultParams.isCertificate) "certificateFilePath" else "filePath"
                        putExtra(extraName, uri.toString())
                        // Passes the read permission on to the started activity.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    startActivity(intent)
                }
            }
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent {
            AppNavHost(
                navigatorManager = navigatorManager,
                homeViewModel = viewModel,
                filePicker = OpenDocumentAction(this),
                setScreen = UiStateUpdater(this),
                onClose = FinishAction(this),
                onLogsShare = ShareSignedFileAction(this),
            )
        }
        // Handles a deeplink in the launching intent. Its extras are then cleared, so the onResume
        // call right after finds nothing to repeat.
        handleDeeplink(intent)
    }

    override fun onNewIntent(intent: Intent) {
        // The new intent is not stored with setIntent, so the later onResume call still sees the
        // original intent, whose extras were already cleared.
        handleDeeplink(intent)
        super.onNewIntent(intent)
    }

    override fun onResume() {
        super.onResume()
        handleDeeplink(intent)
        // Check for a pending pickFile action
        val params = navigatorManager.defaultParams
        // pickFile is a one-shot request. It is reset before the picker opens, so the resume that
        // follows the picker does not open it again. Certificate mode is forced for this path.
        if (params.pickFile) {
            params.pickFile = false
            params.isCertificate = true
            openDocumentPicker()
        }
    }

    override fun onBackPressed() {
        uiState?.run {
            // On the home screen, back shows the menu instead of leaving the activity.
            if (this == AppScreen.MainScreen.HomeScreen.INSTANCE) {
                viewModel.setMenuVisible(true)
            } else {
                super.onBackPressed()
            }
        } ?: super.onBackPressed()
    }

    fun openDocumentPicker() {
        val intent = Intent(Intent.ACTION_OPEN_DOCUMENT).apply {
            addCategory(Intent.CATEGORY_OPENABLE)
            type = if (navigatorManager.defaultParams.isCertificate) {
                // For certificates, filter to PKCS#12 files only
                "application/x-pkcs12"
            } else {
                // For files to sign, allow all files
                "*/*"
            }
        }
        documentPickerLauncher.launch(intent)
    }

    /**
     * Reads the DEEPLINK string extra and starts the certificate request activity with its query
     * values. A missing parameter becomes an empty string. lastName is trimmed and uppercased, so
     * " garcia " becomes "GARCIA". A parse or start failure is printed and logged together with
     * the raw deeplink, and the activity stays open.
     */
    fun handleDeeplink(intent: Intent?) {
        intent?.getStringExtra("DEEPLINK")?.let { deeplink ->
            try {
                val navigateIntent = Intent(this, CertificateRequestActivity::class.java).apply {
                    val parsedUri = Uri.parse(deeplink)
                    val lastName = parsedUri.getQueryParameter("lastName").orEmpty().trim().uppercase()
                    val email = parsedUri.getQueryParameter("email").orEmpty()
                    val dni = parsedUri.getQueryParameter("dni").orEmpty()
                    val requestCode = parsedUri.getQueryParameter("requestCode").orEmpty()
                    val nifEmpresa = parsedUri.getQueryParameter("nifEmpresa").orEmpty()
                    // Compares only the part before the first '?', so the query string does not
                    // affect the email-confirmed check.
                    if (parsedUri.toString().split("?")[0] == "appcert://certificates.example/correo-validado") {
                        putExtra("EMAIL_CONFIRMED_DEEPLINK", true)
                    }
                    putExtra("lastName", lastName)
                    putExtra("email", email)
                    putExtra("dni", dni)
                    putExtra("requestCode", requestCode)
                    putExtra("nifEmpresa", nifEmpresa)
                }
                startActivity(navigateIntent)
            } catch (e: Exception) {
                e.printStackTrace()
                crashlyticsManager.log(
                    listOf(
                        "deeplink" to deeplink,
                        "Exception" to e.toString(),
                    ),
                    "deeplink is not good format on manageDeeplink",
                    null,
                )
            }
        }
        // The cast selects the Bundle overload of replaceExtras, and passing null drops every
        // extra. This also runs when no deeplink was present.
        intent?.replaceExtras(null as Bundle?)
    }
}
