package crypto;

import java.io.ByteArrayInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;

import yi.h_2;

/**
 * Bytes in output from outputPos up to outputEnd are decrypted but not yet returned; every refill
 * replaces that buffer.
 */
public final class DecryptingInputStream extends FilterInputStream {

    /**
     * Cipher applied to the underlying stream.
     */
    public final Cipher cipher;

    /**
     * Input array of bytes.
     */
    public final byte[] inputBuffer = new byte[512];

    /**
     * Output array of bytes.
     */
    public byte[] output;

    /**
     * Size of the output.
     */
    public int outputEnd;

    /**
     * Position of the output.
     */
    public int outputPos;

    /**
     * Whether the cipher has been finalised.
     */
    public boolean finished = false;

    /**
     * Constructor.
     *
     * @param in  InputStream
     * @param cipher Cipher.
     */
    public DecryptingInputStream(ByteArrayInputStream in, Cipher cipher) {
        super(in);
        this.cipher = cipher;
    }

    /**
     * Finishes the stream.
     *
     * @return A byte array with the bytes.
     * @throws h_2 Error finalising the cipher.
     */
    public final byte[] finish() throws h_2
    {
        try {
            // Marked finished before doFinal, so even if it throws, later reads return -1 instead
            // of finalising again.
            finished = true;
            return cipher.doFinal();
        }catch (GeneralSecurityException e) {
            throw new h_2("Error finalising cipher", 1, e);
        }

    }

    /**
     * Skips the given amount of bytes.
     * @param n Number of bytes to skip.
     * @return Actual amount skipped.
     * @throws IOException Cannot perform the skip.
     */
    @Override
    public final long skip(long n) throws IOException {
        if (n <= 0)
            return 0;
        int available = outputEnd - outputPos;
        // Skips only within the current buffer and never refills, so it can return 0 before the
        // end of the stream.
        int skipped = (int)Math.min(n, available);
        outputPos += skipped;
        return skipped;
    }

    /**
     * Returns the number of bytes available for reading without blocking.
     * @return Number of bytes available.
     * @throws IOException Cannot get the available bytes.
     */
    @Override
    public final int available() throws IOException
    {
        return outputEnd - outputPos;
    }

    /**
     * Reads the input stream.
     * @throws IOException Error reading.
     * @return Number read.
     */
    public final int fillBuffer() throws IOException {
        if (finished)
            return -1;
        // Clears the old positions first so stale bytes are never returned again.
        outputEnd = outputPos = 0;
        // update can return null or empty until enough input arrives, so reading continues until
        // it yields bytes or input ends.
        while (outputEnd == 0) {
            int n = in.read(inputBuffer);
            if (n == -1) {
                output = finish();
                // At end of input, whatever doFinal returns is served last; null or empty means
                // end of stream.
                if (output == null || output.length == 0)
                    return -1;
                return outputEnd = output.length;
            }
            output = cipher.update(inputBuffer, 0, n);
            if (output != null) {
                outputEnd = output.length;
            }
        }
        return outputEnd;
    }

    /**
     * Marking is not supported; does nothing.
     * @param readLimit Maximum number bytes.
     */
    @Override
    public final void mark(int readLimit) {}

    /**
     * Resetting is not supported; does nothing.
     * @throws IOException Never thrown.
     */
    @Override
    public final void reset() throws IOException {}

    /**
     * Checks if the method mark is supported.
     * @return False.
     */
    @Override
    public final boolean markSupported() {
        return false;
    }

    /**
     * Reads a byte.
     * @return Read byte.
     * @throws IOException Cannot read.
     */
    @Override
    public final int read() throws IOException {
        if (outputPos >= outputEnd)
            if (fillBuffer() < 0)
                return -1;
        // Masked to 0..255 so a byte of 0xFF is not mistaken for the -1 end marker.
        return output[outputPos++] & 0xff;
    }

    /**
     * Reads a given byte array.
     * @param bytes Array with the bytes to be read.
     * @param offset Offset of the array.
     * @param length Size to read.
     * @throws IOException Cannot read.
     * @return Size read.
     */
    @Override
    public final int read(byte[] bytes, int offset, int length) throws IOException {
        if (outputPos >= outputEnd)
            if (fillBuffer() < 0)
                return -1;
        int outstanding = outputEnd - outputPos;
        // Returns at most the buffered bytes, possibly fewer than length; callers must loop to
        // read more.
        int readCount = Math.min(length, outstanding);
        System.arraycopy(output, outputPos, bytes, offset, readCount);
        outputPos += readCount;
        return readCount;
    }

    /**
     * Closes the stream.
     *
     * @throws IOException Error closing the stream.
     */
    @Override
    public final void close() throws IOException {
        try
        {
            in.close();
        } finally {
            // Finalising runs even if closing the underlying stream throws; its output is
            // discarded.
            if (!finished) {
                finish();
            }
        }
        outputEnd = outputPos = 0;
    }
}
