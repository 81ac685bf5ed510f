package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel

import android.content.ContentResolver
import androidx.compose.runtime.mutableStateOf
import app.certificate.CertificateCryptoRepositoryImpl
import app.eldaren.EldaRenStatus
import app.eldaren.EldaRenStatusModel
import app.certstore.ImportedCertificatesRepository
import app.model.CertificateStatus
import app.model.ErrorDialogState
import app.remote.flows.RemoteConfigHolder
import repository.CertificateRepository
import app.utils.CertRequestManager
import eldaren.tasks.CertificateImportViewModel
import eldaren.tasks.ClearErrorStartLoading
import eldaren.tasks.ClearErrorStartLoadingAlt
import eldaren.tasks.ClearErrorStartLoadingOnly
import eldaren.tasks.ClearErrorStopLoading
import eldaren.tasks.decodePkcs12Coroutine
import eldaren.tasks.StoreInKeyStoreAction
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.gob.afirma.core.misc.AOUtil
import java.security.cert.X509Certificate
import kotlinx.coroutines.launch

/**
 * ViewModel encargado de gestionar la lógica de importación de certificados en la aplicación.
 * Este ViewModel interactúa con distintos componentes como el repositorio de certificados,
 * el motor criptográfico, y el RemoteConfigManager para validar, importar y gestionar certificados digitales.
 * Extiende [ErrorViewModel] para el manejo centralizado de errores.
 *
 * @constructor Inicializa el ViewModel con las dependencias necesarias.
 */
class EldaRenViewModel(
    val scope: CertRequestManager,
    val importer: CertificateCryptoRepositoryImpl,
    val certificateRepository: CertificateRepository,
    val settings: ImportedCertificatesRepository,
    val remoteConfigManager: RemoteConfigHolder,

) : CertificateImportViewModel() {

    private val isLoading = mutableStateOf(false)
    private val passwordValid = mutableStateOf(false)
    private val errorResId = mutableStateOf<Int?>(null)
    private val showIntro = mutableStateOf(true)
    val fnmtCertFound = mutableStateOf(false)
    val showFnmtWarning = mutableStateOf(false)
    private val showProgress = mutableStateOf(false)
    private val showPassDialog = mutableStateOf(false)
    val certificates = mutableStateOf<List<FNMTCertEntry>>(emptyList())
    private val showDialog = mutableStateOf(false)
    var revocationPending = false
    override val statusModel = EldaRenStatusModel()

    /**
     * Loading is cleared first so the spinner does not stay under the dialog. The generic dialog
     * appears only when applyError returns false.
     */
    fun onImportError(t: Throwable) {
        setLoading(false)
        if (!applyError(t)) showDismissible(
            ErrorDialogState(
                errorTitle = R.string.cert_req_generic_error_title,
                errorBody = R.string.cert_req_generic_error_body,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.cert_req_generic_error_button,
                errorPrimaryButtonCallback = ClearErrorStartLoading(this),
                errorDismissCallback =  ClearErrorStartLoadingAlt(this),
            )
        )
    }

    /** The picked file's keystore did not open with the password: the password screen says so and takes another. */
    fun onPasswordRefused() {
        setLoading(false)
        statusModel.status.value = EldaRenStatus.INVALID_PASSWORD
    }

    fun onCertificatesLoaded(certs: List<FNMTCertEntry>) {
        // Only REVOKED entries change the flags. With none revoked, fnmtCertFound and
        // showFnmtWarning keep their previous values rather than being reset.
        val revoked = certs.filter { it.state == CertificateStatus.REVOKED }
        if (revoked.isNotEmpty()) {
            // Se busca un certificado revocado emitido por la FNMT
            val x509 = revoked.firstOrNull { entry ->
                val cert = entry.privateKeyEntry.certificate as X509Certificate
                // The cast assumes X.509 certificates, and any other type throws here. The match
                // is a case-sensitive substring test on the issuer CN.
                AOUtil.getCN(cert.issuerDN.name).contains("FNMT")
            }
            fnmtCertFound.value = x509 != null
            // The warning is raised for any revoked certificate. fnmtCertFound tells whether one
            // of them was issued by the FNMT.
            showFnmtWarning.value = true
        }

        certificates.value = certs
        setLoading(false)
    }

    fun setLoading(loading: Boolean) { isLoading.value = loading }

    override fun isLoading(): Boolean = isLoading.value

    override fun isPasswordValid(): Boolean = passwordValid.value

    override fun validatePassword(pass: String) {
        // Any non-empty string passes, and nothing here checks it against the file.
        val isValid = pass.isNotEmpty()
        passwordValid.value = isValid
        errorResId.value = if (isValid) null else R.string.cert_import_req_pass_invalid_error
        // A password taken asks the summary for an import with it, again after a refused one.
        if (isValid) {
            showIntro.value = true
            statusModel.status.value = EldaRenStatus.IMPORTING
        }
    }

    override fun getErrorResId(): Int? = errorResId.value

    override fun setErrorResId(errorResId: Int?) { this.errorResId.value = errorResId }

    override fun isDialogVisible(): Boolean = showDialog.value

    override fun setDialogVisible(isVisible: Boolean) { showDialog.value = isVisible }

    override fun isIntroVisible(): Boolean = showIntro.value

    override fun hideIntro() { showIntro.value = false }

    override fun getCertificates(): List<FNMTCertEntry> = certificates.value

    override fun isFnmtCertFound(): Boolean = fnmtCertFound.value

    override fun isImporting(): Boolean = showProgress.value

    override fun setImporting(isImporting: Boolean) { showProgress.value = isImporting }

    override fun isPassDialogVisible(): Boolean = showPassDialog.value

    override fun setPassDialogVisible(isVisible: Boolean) { showPassDialog.value = isVisible }

    override fun importCertificate(contentResolver: ContentResolver, filePath: String, pass: String) {
        // Loading is raised before launching. In this class it is cleared in onCertificatesLoaded
        // and onImportError.
        setLoading(true)
        scope.launch { decodePkcs12Coroutine(this@EldaRenViewModel, filePath, pass, contentResolver) }
    }

    override fun onContinue() {
        // The flag is cleared before the dialog opens, so a later onContinue takes the other
        // branch.
        if (revocationPending) {
            // Se pide confirmación antes de importar un certificado revocado
            revocationPending = false
            setLoading(false)
            showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.cert_import_revocation_error_title,
                    errorBody = R.string.cert_import_revocation_error_subtitle,
                    errorImageResource = R.drawable.ic_warning_error,
                    errorPrimaryButtonText = R.string.cert_import_revocation_error_continue_button,
                    errorPrimaryButtonCallback = StoreInKeyStoreAction(this),
                    errorSecondaryButtonText = R.string.cert_import_revocation_error_cancel_button,
                    errorSecondaryButtonCallback = ClearErrorStartLoadingOnly(this),
                    errorDismissCallback = ClearErrorStopLoading(this),
                )
            )
        } else {
            // After the warning, the first onContinue only hides it and switches to progress.
            // Storing takes a further onContinue.
            if (showFnmtWarning.value) {
                // Tras el aviso se pasa a mostrar el progreso de importación
                showFnmtWarning.value = false
                setImporting(true)
            } else {
                // Se guardan los certificados cargados
                // The whole loaded list is stored, including entries marked REVOKED.
                StoreInKeyStoreAction(this).invoke()
            }
        }
    }
}
