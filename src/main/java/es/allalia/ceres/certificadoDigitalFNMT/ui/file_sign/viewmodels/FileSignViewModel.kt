/*
 * Backs the file signing screen by implementing the CertificateImportController members with
 * Compose MutableState flags that the getters read back. loadActiveCertificates and
 * saveCertificate set the working flag and then launch work in scope. A successful load stores the
 * certificate list and clears working. Load failures and reset go through showError, which clears
 * working and picks a dialog from the Throwable's type. Dialog callbacks then change the flags
 * (importing, cancelled) or the error through setError, so the screen reacts through state rather
 * than return values.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels

import android.content.ContentResolver
import app.certificate.CertificateCryptoRepositoryImpl
import app.certificate.FileSignerRepositoryImpl
import app.certstore.ImportedCertificatesRepositoryImpl
import app.data.importer.CertificateImportController
import app.data.importer.getPrivateKeyEntry
import app.model.ErrorDialogState
import app.onboarding.CertRequestTimerState
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorViewModel
import app.utils.CertRequestManager
import app.utils.observe
import crypto.signing.CertifiedPdfException
import crypto.signing.PasswordProtectedPdfException
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import java.io.File
import kotlinx.coroutines.launch
import timber.log.Timber

/**
 * getImportResult and getState return fnmtReviewManager and remoteConfigManager unchanged, so
 * callers get the same injected instances.
 */
class FileSignViewModel(
    private val repository: ImportedCertificatesRepositoryImpl,
    val fileSignerRepository: FileSignerRepositoryImpl,
    val cryptoRepository: CertificateCryptoRepositoryImpl,
    val scope: CertRequestManager,
    private val fnmtReviewManager: CertRequestTimerState,
    private val remoteConfigManager: RemoteConfigHolder
) : CertificateImportController() {

    /**
     * Set true when a load or save starts; cleared by a successful load and by showError. hasError
     * reports this same flag.
     */
    private val working: MutableState<Any> = mutableStateOf(false)
    /**
     * Plain var rather than state, so changes do not trigger recomposition; it starts true and
     * only stop changes it, to false.
     */
    private var finished = true
    /**
     * These states are typed Any and each getter casts its value, so storing a value of any other
     * type would make the matching getter throw ClassCastException.
     */
    private val importing: MutableState<Any> = mutableStateOf(false)
    private val loading: MutableState<Any> = mutableStateOf(false)
    private val cancelled: MutableState<Any> = mutableStateOf(false)
    /**
     * Starts as an empty list, so getImportedCertificates returns empty until the first load
     * emits.
     */
    private val importedCertificatesState: MutableState<Any> = mutableStateOf(emptyList<ImportedCertificate>())

    override fun getImportedCertificates(): List<ImportedCertificate> {
        // Because of type erasure, the cast checks only that the value is a List and not its
        // element type.
        return importedCertificatesState.value as List<ImportedCertificate>
    }

    override fun isImporting(): Boolean {
        return importing.value as Boolean
    }

    override fun isLoading(): Boolean {
        return loading.value as Boolean
    }

    override fun isFinished(): Boolean {
        return finished
    }

    override fun getImportResult(): CertRequestTimerState {
        return fnmtReviewManager
    }

    override fun isCancelled(): Boolean {
        return cancelled.value as Boolean
    }

    override fun hasError(): Boolean {
        return working.value as Boolean
    }

    override fun getState(): RemoteConfigHolder {
        return remoteConfigManager
    }

    fun setWorking(working: Boolean) {
        this.working.value = working
    }

    override fun reset() {
        // A plain Throwable matches none of showError's specific types, so it goes to applyError
        // and, if that returns false, to the generic error view.
        Timber.e("Failed to pick location!")
        showError(Throwable("Failed to pick location!"))
    }

    override fun loadActiveCertificates() {
        // Set before launching so the busy state shows at once; on failure, showError clears it.
        setWorking(true)
        scope.launch {
            repository.getActiveImportedCertificates().observe({ result ->
                importedCertificatesState.value = result
                setWorking(false)
            }, { throwable ->
                Timber.e(throwable.localizedMessage ?: "")
                showError(throwable)
            })
        }
    }

    override fun importFile(file: File?) {
        // Deletion errors are ignored
        try {
            // A null file is skipped, and the Boolean result of delete is ignored.
            file?.delete()
        } catch (_: Throwable) {
        }
    }

    override fun setImporting(importing: Boolean) {
        this.importing.value = importing
    }

    override fun start() {
        // Only sets loading to true; no method in this class sets it back to false.
        loading.value = true
    }

    override fun stop() {
        finished = false
    }

    override fun setCancelled(cancelled: Boolean) {
        this.cancelled.value = cancelled
    }

    override fun finish() {
        // Primary button clears the error and sets cancelled; secondary clears it and sets
        // importing; dismissing only clears the error, leaving both flags as they were.
        showDismissible(
            ErrorDialogState(
                errorTitle = R.string.file_sign_error_not_saved_title,
                errorBody = R.string.file_sign_error_not_saved_subtitle,
                errorImageResource = R.drawable.ic_warning_error,
                errorPrimaryButtonText = R.string.file_sign_error_not_saved_save,
                errorPrimaryButtonCallback = {
                    setError(null)
                    setCancelled(true)
                },
                errorSecondaryButtonText = R.string.file_sign_error_not_saved_exit,
                errorSecondaryButtonCallback = {
                    setError(null)
                    setImporting(true)
                },
                errorDismissCallback = {
                    setError(null)
                }
            )
        )
    }

    override fun saveCertificate(
        selectedCertificate: ImportedCertificate,
        resolver: ContentResolver,
        navigatorManager: NavigationRouter
    ) {
        // Stays true after getPrivateKeyEntry; in this class, only a successful load or showError
        // sets it false.
        setWorking(true)
        scope.launch {
            getPrivateKeyEntry(selectedCertificate, resolver, navigatorManager)
        }
    }

    fun showError(it: Throwable) {
        // Cleared first, so every branch below, including the one where applyError handles the
        // error, ends the busy state.
        setWorking(false)
        val drawableRes: Int = R.drawable.ic_warning_error
        // Checks run in order: password-protected PDF, certified PDF, OutOfMemoryError, then
        // applyError. The first match decides which dialog appears.
        if (it is PasswordProtectedPdfException) {
            showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.file_sign_error_pdf_protected_title,
                    errorBody = R.string.file_sign_error_pdf_protected_subtitle,
                    errorImageResource = drawableRes,
                    errorPrimaryButtonText = R.string.file_sign_error_pdf_protected_close_button,
                    errorPrimaryButtonCallback = {
                        setWorking(false)
                        setImporting(true)
                    },
                    errorDismissCallback = {
                        setWorking(false)
                        setImporting(true)
                    }
                )
            )
        } else if (it is CertifiedPdfException) {
            showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.file_sign_error_pdf_certified_title,
                    errorBody = R.string.file_sign_error_pdf_certified_subtitle,
                    errorImageResource = drawableRes,
                    errorPrimaryButtonText = R.string.file_sign_error_pdf_certified_close_button,
                    errorPrimaryButtonCallback = {
                        setWorking(false)
                        setImporting(true)
                    },
                    errorDismissCallback = {
                        setWorking(false)
                        setImporting(true)
                    }
                )
            )
        } else if (it is OutOfMemoryError) {
            // OutOfMemoryError is an Error, not an Exception, so it arrives here only when a
            // caller passes it in as a Throwable.
            showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.file_sign_error_file_too_big_title,
                    errorBody = R.string.file_sign_error_file_too_big_subtitle,
                    errorImageResource = drawableRes,
                    errorPrimaryButtonText = R.string.file_sign_error_file_too_big_close_button,
                    errorPrimaryButtonCallback = {
                        setWorking(false)
                        setImporting(true)
                    },
                    errorDismissCallback = {
                        setWorking(false)
                        setImporting(true)
                    }
                )
            )
        } else if (!applyError(it)) {
            // Runs only when applyError returns false. Both callbacks clear the error and set
            // importing, so either action leads back to the same state.
            showErrorView(
                {
                    setError(null)
                    setImporting(true)
                },
                {
                    setError(null)
                    setImporting(true)
                },
                true
            )
        }
    }
}
