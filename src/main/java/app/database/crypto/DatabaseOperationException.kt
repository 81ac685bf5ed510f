package app.database.crypto

/**
 * A read or write of the local certificate database gave no usable result.
 */
class DatabaseOperationException(cause: Throwable? = null) : Exception(cause)
