package exceptions

/**
 * Signing a file gave no signed data. The code names the failing step at the call site only.
 */
class FileSigningException(code: Int) : Exception("Failed to sign file")
