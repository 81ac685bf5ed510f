package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import android.app.Activity
import android.os.Bundle
import androidx.lifecycle.ViewModelLazy
import app.brarelor.HiltCertificatesListActivity
import app.melsavio.job.MelsaVioViewModel
import androidx.activity.compose.setContent
import androidx.activity.result.contract.ActivityResultContracts
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallSuccessViewModel
import javax.inject.Inject
import app.navigation.MelsaVioScreen
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

/**
 * Activity hosting the certificate install screen. It launches the system certificate installer
 * and the share chooser for the certificate file.
 */
class CertificatesListActivity : HiltCertificatesListActivity() {

    /** The current screen reported by the certificate install screen, used to know if the install success screen is visible **/
    var selectedCertificate: AppScreen? = null

    /** The view model that launched the current system certificate installation **/
    var installer: MelsaVioViewModel? = null

    /** Holds the navigation state, including the certificate file to share */
    @Inject
    lateinit var navigatorManager: NavigationRouter

    /** Prepare a view model with the actual shared view model store*/
    private val successViewModel: InstallSuccessViewModel by ViewModelLazy(
        InstallSuccessViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Created as InstallCertificateViewModel but exposed only through the MelsaVioViewModel
     * type. The view model store is read lazily, on first access.
     */
    private val installCertificateViewModel: MelsaVioViewModel by ViewModelLazy(
        InstallCertificateViewModel::class,
        { viewModelStore },
        { defaultViewModelProviderFactory },
        { defaultViewModelCreationExtras }
    )

    /**
     * Public so the action classes can reach the view model, since the property itself is private.
     */
    fun getInstallViewModel(): MelsaVioViewModel = installCertificateViewModel

    /**
     * Launchers are registered in property initializers because registration must happen before
     * the activity is started. RESULT_OK runs cleanUpFailedInstall. Any other code, including a
     * cancel, deletes the temporary file.
     */
    val shareLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            getInstallViewModel().cleanUpFailedInstall()
        } else {
            getInstallViewModel().deleteTempFile()
        }
    }

    /**
     * A cancelled system dialog is ignored without reporting an error. Only codes other than OK
     * and CANCELED reach isFailedInstall. If installer is null, every branch does nothing.
     */
    val installLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        when (result.resultCode) {
            Activity.RESULT_OK -> {
                installer?.installCertificate(contentResolver, this);
            }

            Activity.RESULT_CANCELED -> Unit
            else -> installer?.isFailedInstall();
        }
    }

    /**
     * If the success install screen is visible, let its view model handle the back press instead of navigating back
     */
    override fun onBackPressed() {
        when (selectedCertificate) {
            AppScreen.CertificateFlow.InstallSuccessScreen.INSTANCE -> {
                successViewModel.setVisible(true)
            }
            else -> super.onBackPressed()
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // A missing extras bundle and a missing key both give false.
        val flag =  intent.extras?.getBoolean("showInstalled") ?: false
        // Stored before the screen is composed.
        navigatorManager.defaultParams.showInstalled = flag
        setContent {
            MelsaVioScreen(onClose = FinishActivityAction(activity = this), melsaVioViewModel = getInstallViewModel(), installCertificateCallback = InstallCertificateAction(activity = this), setScreen = SelectCertificateAction(activity = this), shareP12 = ShareFileAction(activity = this), navigatorManager = this.navigatorManager)
            }
    }
}
