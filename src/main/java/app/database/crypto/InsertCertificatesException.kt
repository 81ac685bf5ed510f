package app.database.crypto

/**
 * Imported certificates could not all be inserted. The code names the failing step at the call
 * site only.
 */
class InsertCertificatesException(cause: Throwable, code: Int) : Exception(cause)
