package app.exception

/**
 * A failure reading the app's bundled data (such as the offices list); code tells which read.
 */
class LocalDataException(cause: Throwable, val code: Int) : Exception(cause)
