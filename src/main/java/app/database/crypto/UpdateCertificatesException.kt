package app.database.crypto

/**
 * Imported certificates could not be updated. The code names the failing step at the call site
 * only.
 */
class UpdateCertificatesException(cause: Throwable, code: Int) : Exception(cause)
