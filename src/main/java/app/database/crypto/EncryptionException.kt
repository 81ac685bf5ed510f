package app.database.crypto

/**
 * Wraps a failure of the database key handling so it is reported to the crash log as one type.
 */
class EncryptionException(cause: Throwable?) : Exception(cause)
