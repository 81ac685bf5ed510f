/*
 * Checked exception for signing failures whose message is chosen by an integer code.
 */
package crypto.signing;

public final class SigningFailureException extends Exception {
    public SigningFailureException(int i) {
        // Code 1 gives the keystore-retrieval message, code 2 the unknown-signing-error message,
        // and any other code the private-key-entry message.
        super(i != 1 ? i != 2 ? "Failed to get private key entry!" : "Failed to sign data with unknown error!" : "Failed to to retrieve local keystore exception!");
    }
}
