package app.ui.error

/**
 * What went wrong, as reported to analytics and to ErrorLogger. DNI marks reports of the ID-card
 * flow; the other values name the card, PIN, certificate and server failures.
 */
enum class ErrorKind {
    DNI,
    AuthenticationFailed,
    CardNotFound,
    CertificateNotFound,
    ConnectionLost,
    DataParseFailed,
    DnieCertificateExpired,
    DnieDamaged,
    DnieExpired,
    DocumentReadFailed,
    DuplicatedRequest,
    IncorrectCan,
    IncorrectCard,
    IncorrectPin,
    InvalidCertificate,
    InvalidSignature,
    KeyGenerationFailed,
    NfcUnavailable,
    PinLocked,
    RequestRejected,
    RequestTimeout,
    SecureChannelFailed,
    ServerUnavailable,
    UnderageUser,
    UnexpectedCardResponse,
    UnsupportedCard,
}
