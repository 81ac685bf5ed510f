/*
 * Abstract contract that the certificate import screens work against, so they depend on no
 * concrete class. The screens read their flags through the is-getters and change them through
 * setters or actions such as hideIntro, and the error dialog state comes from ErrorViewModel.
 */
package eldaren.tasks

import android.content.ContentResolver
import app.eldaren.EldaRenStatusModel
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry

/**
 * State and actions of the certificate import screens (password, summary, expired, success),
 * implemented by EldaRenViewModel.
 */
abstract class CertificateImportViewModel : ErrorViewModel() {
    abstract val statusModel: EldaRenStatusModel?
    abstract fun isLoading(): Boolean
    abstract fun isPasswordValid(): Boolean
    abstract fun validatePassword(pass: String)
    abstract fun getErrorResId(): Int?
    abstract fun setErrorResId(errorResId: Int?)
    abstract fun isDialogVisible(): Boolean
    abstract fun setDialogVisible(isVisible: Boolean)
    abstract fun isIntroVisible(): Boolean
    abstract fun hideIntro()
    abstract fun getCertificates(): List<FNMTCertEntry>
    abstract fun isFnmtCertFound(): Boolean
    abstract fun isImporting(): Boolean
    abstract fun setImporting(isImporting: Boolean)
    abstract fun isPassDialogVisible(): Boolean
    abstract fun setPassDialogVisible(isVisible: Boolean)
    /**
     * Only declared here: the implementing class decides how the file is read and how the password
     * is checked.
     */
    abstract fun importCertificate(contentResolver: ContentResolver, filePath: String, pass: String)
    abstract fun onContinue()
}
