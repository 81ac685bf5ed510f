package viewmodels

import app.ui.error.ErrorViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest

/**
 * State of the email-confirmed screen, which the confirmation link opens: the stored request it
 * loads and the flags the screen reads.
 */
abstract class BaseEmailConfirmedViewModel : ErrorViewModel() {
    abstract fun getCertificateRequestData(dni: String, email: String, lastName: String, requestNumber: String, nif: String)
    abstract fun isLoading(): Boolean
    abstract fun isInitial(): Boolean
    abstract fun isEmailVerified(): Boolean
    abstract fun getCertificateRequest(): CertificateRequest?
    abstract fun hasError(): Boolean
    abstract fun isAlreadyConfirmed(): Boolean
    abstract fun isExpired(): Boolean
    abstract fun clearError()
    abstract fun setEmailVerified(value: Boolean)
    abstract fun dismissInitial()
}
