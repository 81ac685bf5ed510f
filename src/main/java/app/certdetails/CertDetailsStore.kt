/*
 * Declares as abstract members what the detail screen reads and calls, on top of ErrorViewModel's
 * error state. These are loads by id, two deletes, and flags that a getter reports and a clear or
 * set member resets.
 */
package app.certdetails

import android.content.Context
import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate

/**
 * State and actions of the request / imported-certificate detail screen (CertificateDetailView),
 * implemented by CertificateDetailsViewModel.
 */
abstract class CertDetailsStore : ErrorViewModel() {
    abstract fun setLoadingDetail(loadingDetail: Boolean)
    abstract fun isLoadingDetail(): Boolean
    abstract fun isProcessing(): Boolean
    abstract fun certificateRequest(): CertificateRequest?
    abstract fun importedCertificate(): ImportedCertificate?
    abstract fun isFirstLoad(): Boolean
    /**
     * isFirstLoad, updateDetailFlag and returnToListFlag each pair with a clear member that resets
     * them.
     */
    abstract fun clearFirstLoad()
    abstract fun updateDetailFlag(): Boolean
    abstract fun clearUpdateDetail()
    /** Whether the delete confirmation is shown. */
    abstract fun isReady(): Boolean
    abstract fun setReady(ready: Boolean)
    abstract fun returnToListFlag(): Boolean
    abstract fun clearReturnToList()
    /**
     * Imported certificates are looked up by an Int id and requests by a nullable Long id,
     * matching the key types of the two DAOs' findById.
     */
    abstract fun loadImported(id: Int)
    abstract fun loadCertificate(id: Long?)
    abstract fun deleteImported()
    abstract fun deleteRequest()
    abstract fun markActionDone()
    abstract fun isActionDone(): Boolean
    abstract fun setActionDone(done: Boolean)
    abstract fun tryMarkVideoidPaymentStartTime(certId: Long?)
    abstract fun getUsageText(context: Context, usage: String): String
}
