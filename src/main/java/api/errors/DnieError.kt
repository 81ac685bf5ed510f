package api.errors

/**
 * Why the DNIe could not be opened for reading, with the ApiError the DNIe screens show for it.
 */
sealed class DnieError(val exception: Throwable) {
    /** Not a DNIe 3 or later, which the NFC reading needs: the wrong card. */
    class UnsupportedDnie : DnieError(ApiError.ConflictError())

    class InvalidCan : DnieError(ApiError.TimeoutError())

    class Unexpected(cause: Throwable?) : DnieError(cause ?: ApiError.MessageError())
}
