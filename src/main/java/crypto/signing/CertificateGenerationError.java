package crypto.signing;

/**
 * A failure while building the PKCS#12 of a certificate; the cause tells what went wrong.
 */
public final class CertificateGenerationError extends SigningException {
    public CertificateGenerationError(Throwable cause) {
        super(cause);
    }
}
