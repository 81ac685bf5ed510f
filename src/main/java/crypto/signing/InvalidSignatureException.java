package crypto.signing;

/**
 * No message; the type identifies the failure, and the cause, when given, tells what went wrong.
 */
public final class InvalidSignatureException extends SigningException {
    public InvalidSignatureException() {
    }

    public InvalidSignatureException(Throwable cause) {
        super(cause);
    }
}
