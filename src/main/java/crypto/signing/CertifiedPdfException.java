/*
 * Checked exception whose fixed message reports that a PDF file is certified.
 */
package crypto.signing;

public final class CertifiedPdfException extends Exception {
    public CertifiedPdfException() {
        super("PDF file is certified!");
    }
}
