package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import eldaren.HiltCertificateImportActivity
import app.navigation.AppScreen
import app.navigation.CertificateImportScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel
import javax.inject.Inject

class CertificateImportActivity: HiltCertificateImportActivity() {

    /**
     * Holds the last screen reported by the import flow. It is null until the first callback, and
     * null takes the default back handling.
     */
    private var importState: AppScreen? = null
    @Inject
    lateinit var navigatorManager: NavigationRouter

    private val viewModel: EldaRenViewModel by viewModels<EldaRenViewModel>()

    /**
     * Se sobrescribe el comportamiento del botón "Atrás".
     *
     * Si el estado actual es [AppScreen.CertificateImportFlow.CertificateImportExpiredScreen] o
     * [AppScreen.CertificateImportFlow.CertificateImportSuccessScreen], se finaliza la actividad.
     *
     * Para todos los demás casos, se delega el comportamiento al método `super.onBackPressed()`, permitiendo la navegación estándar hacia atrás.
     */
    override fun onBackPressed() {
        // The expired and success screens end the flow, so back closes the activity instead of
        // stepping back inside it.
        when (importState) {
            AppScreen.CertificateImportFlow.CertificateImportExpiredScreen.INSTANCE,
            AppScreen.CertificateImportFlow.CertificateImportSuccessScreen.INSTANCE -> {
                finish()
            }

            else -> {
                super.onBackPressed()
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing extra is passed on as an empty string, never null.
        val certificateFilePath = intent.getStringExtra("certificateFilePath") ?: ""

        setContent {
            // setScreen keeps importState current, so onBackPressed decides on the
            // screen actually shown.
            CertificateImportScreen(
                onClose = { finish() },
                setScreen = { newState -> importState = newState },
                certificateImportViewModel = viewModel,
                certificateFilePath = certificateFilePath,
                contentResolver = contentResolver,
                navigatorManager = navigatorManager
            )
        }
    }
}
