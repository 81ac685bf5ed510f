package uri

/**
 * The file to sign could not be named from its uri. The code names the failing step at the call
 * site only.
 */
class InvalidUriException(code: Int) : Exception("Invalid file uri")
