/*
 * Checked exception for local keystore failures. It has either a fixed default message or one
 * chosen by a code, with the given text appended.
 */
package crypto.signing;

public final class KeyStoreGenerationException extends Exception {
    public KeyStoreGenerationException() {
        super("Failed to to generate local keystore exception!");
    }

    public KeyStoreGenerationException(String message, int i) {
        // Code 2 gives the cached-signed-file message, and any other code, for example 0 or 1,
        // gives the private-key-entries message; a null message makes concat throw.
        super(i != 2 ? "Failed to load private key entries: ".concat(message) : "Failed to store temporary signed file in cache: ".concat(message));
    }
}
