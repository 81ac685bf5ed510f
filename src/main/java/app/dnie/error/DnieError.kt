package app.dnie.error

/**
 * Why an operation with the DNIe over NFC failed: what DocumentHelpers.mapCardException makes of
 * the card library's exceptions, and what DocumentHelpers.toErrorScreen turns into a screen.
 */
sealed class DnieError(message: String? = null) : Exception(message) {
    class WrongPin(val remainingRetries: Int) : DnieError()

    class InvalidCan : DnieError()

    class BurnedCard : DnieError()

    class InvalidCard : DnieError()

    class AuthenticationLocked : DnieError()

    class NfcDisabled : DnieError()

    class NfcUnavailable : DnieError()

    class ConnectionLost : DnieError()

    class Timeout : DnieError()

    class TagLost : DnieError()

    /** Any other failure, carried as its JSON form. */
    class Unexpected(json: String?) : DnieError(json)

    class Cancelled : DnieError()
}
