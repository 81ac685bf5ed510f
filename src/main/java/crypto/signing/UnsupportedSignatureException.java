package crypto.signing;

/**
 * No message of its own; the type identifies the failure and the cause tells what went wrong.
 */
public final class UnsupportedSignatureException extends SigningException {
    public UnsupportedSignatureException(Throwable cause) {
        super(cause);
    }
}
