/*
 * Checked exception with a fixed message for bad padding; getCause always reports no cause.
 */
package app.crypto2;

public final class PadBlockCorruptedException extends Exception {
    @Override
    public final Throwable getCause() {
        return null;
    }

    public PadBlockCorruptedException() {
        super("pad block corrupted");
    }
}
