/*
 * Signing failure whose cause is a new Throwable carrying the duplicate-request text; its own
 * message becomes that cause's toString.
 */
package crypto.signing;

public final class DuplicateRequestException extends SigningException {
    public DuplicateRequestException() {
        super(new Throwable("Request with this document number already exists."));
    }
}
