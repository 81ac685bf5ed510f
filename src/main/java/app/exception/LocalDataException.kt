package app.exception

/**
 * A local data file (such as a bundled asset) could not be read or parsed. The code names the
 * failing step at the call site only.
 */
class LocalDataException(cause: Throwable, code: Int) : Exception(cause)
