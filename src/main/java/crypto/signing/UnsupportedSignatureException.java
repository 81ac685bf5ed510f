package crypto.signing;

/**
 * No message; the type identifies the failure, and the cause, when given, tells what went wrong.
 */
public final class UnsupportedSignatureException extends SigningException {
    public UnsupportedSignatureException() {
    }

    public UnsupportedSignatureException(Throwable cause) {
        super(cause);
    }
}
