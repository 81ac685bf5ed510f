package app.error

/**
 * A failure of the app's own local data, wrapping its cause. The code names the failing step at
 * the call site only.
 */
class AppError(cause: Throwable, code: Int) : Exception(cause)
