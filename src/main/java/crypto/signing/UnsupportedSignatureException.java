package crypto.signing;

/**
 * No message or cause; the type alone identifies the failure.
 */
public final class UnsupportedSignatureException extends SigningException {
}
