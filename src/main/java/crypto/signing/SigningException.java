package crypto.signing;

/**
 * Base class for all signature exceptions
 */
public abstract class SigningException extends Throwable {
    /**
     * Extends Throwable directly, so catch (Exception) does not catch subclasses.
     */
    protected SigningException() {
        super();
    }

    protected SigningException(Throwable cause) {
        super(cause);
    }
}
