package app.database.crypto

/**
 * The stored imported certificates could not be read.
 */
class StoredCertificatesNotFoundException : Exception()
