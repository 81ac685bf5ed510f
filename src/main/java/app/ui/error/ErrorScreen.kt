package app.ui.error

/**
 * The error screen a DNIe failure leads to (DocumentHelpers.toErrorScreen): try again, turn on
 * NFC, a problem with the card, or a general error.
 */
enum class ErrorScreen {
    Retry,
    Nfc,
    Card,
    Generic
}
