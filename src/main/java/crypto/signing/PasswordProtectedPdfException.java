/*
 * Checked exception whose fixed message reports a PDF protected by password against modifications.
 */
package crypto.signing;

public final class PasswordProtectedPdfException extends Exception {
    public PasswordProtectedPdfException() {
        super("PDF file is password protected against modifications!");
    }
}
