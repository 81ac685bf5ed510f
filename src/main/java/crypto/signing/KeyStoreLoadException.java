/*
 * Checked exception for keystore and file loading failures, whose message is picked by an integer
 * code.
 */
package crypto.signing;

public final class KeyStoreLoadException extends Exception {
    public KeyStoreLoadException(int i) {
        // Only code 3 gives the unknown-exception message, and every other code gives the delete
        // message.
        super(i != 3 ? "Failed to delete private key entry!" : "Unknown local KeyStore exception!");
    }

    public KeyStoreLoadException(String filename, int i) {
        // Code 2 gives the certificate-and-keystore message and any other code the file-to-sign
        // message; a null filename makes concat throw.
        super(i != 2 ? "Failed to read file to sign: ".concat(filename) : "Failed to read certificate file and load keystore: ".concat(filename));
    }
}
