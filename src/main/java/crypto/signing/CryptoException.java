package crypto.signing;

/**
 * A failure while generating or encoding the request's keys; the cause tells what went wrong.
 */
public final class CryptoException extends SigningException {
    public CryptoException(Throwable cause) {
        super(cause);
    }
}
