/*
 * Length error with a fixed message, for an output array too small for the produced bytes.
 */
package app.crypto2;

import app.common.DataLengthException;

public final class OutputBufferTooShortException extends DataLengthException {
    public OutputBufferTooShortException() {
        super("output buffer too short");
    }
}
