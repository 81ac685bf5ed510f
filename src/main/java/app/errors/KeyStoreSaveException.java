package app.errors;

/**
 * Entries could not be stored in the local KeyStore. The code names the failing step at the call
 * site only; the message carries the cause's text.
 */
public final class KeyStoreSaveException extends Exception {
    public KeyStoreSaveException(String message, int code) {
        super("Failed to store entries in local KeyStore: ".concat(message));
    }
}
