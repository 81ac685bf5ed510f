/*
 * Finishes a block cipher operation with PKCS#7 padding. Bytes are gathered in a one-block buffer,
 * and doFinal either pads and encrypts the tail or decrypts the last block and strips its padding.
 * The encrypting flag selects the direction, and doFinal calls resetState before it returns or
 * rejects input.
 */
package app.crypto.padding;

import app.codec.k_2;

import bk.a_2;

import li.v_2;

import app.crypto2.c_2;
import app.crypto2.d_2;

public final class PaddedCipherWrapper {
    public zj.a_2 cipher;
    public final k_2 padding;
    /**
     * Holds exactly one block, sized from the cipher at construction.
     */
    public byte[] buffer;
    /**
     * Number of bytes currently held in buffer, from 0 up to the block size.
     */
    public int bufferPos;
    public boolean encrypting;

    public PaddedCipherWrapper(a_2 cipher) {
        k_2 padding = new k_2();
        this.cipher = cipher;
        this.padding = padding;
        buffer = new byte[cipher.getBlockSize()];
        bufferPos = 0;
    }

    public int doFinal(byte[] out)
            throws v_2,
            IllegalStateException,
            c_2 {
        int blockSize = cipher.getBlockSize();
        int result;
        if (encrypting) {
            int bufSize;
            if (bufferPos == blockSize) {
                // A full buffer produces two blocks of output, the data block plus a whole padding
                // block, so out needs room for twice the block size.
                if (blockSize * 2 > out.length) {
                    resetState();
                    throw new d_2();
                }
                bufSize = cipher.processBlock(buffer, 0, out, 0);
                bufferPos = 0;
            } else {
                bufSize = 0;
            }
            // PKCS#7: fill the rest of the block with the pad length
            byte padValue = (byte) (buffer.length - bufferPos);
            // Example: a block size of 16 with 5 buffered bytes gives pad value 11, written to
            // positions 5 to 15. After a full block has been flushed, bufferPos is 0 and a whole
            // block of 16s is added.
            for (int i = bufferPos; i < buffer.length; i++) {
                buffer[i] = padValue;
            }
            bufSize += cipher.processBlock(buffer, 0, out, bufSize);
            result = bufSize;
            resetState();
        } else {
            // Decryption needs exactly one full block buffered, because the padding sits in the
            // final block.
            if (bufferPos != blockSize) {
                resetState();
                throw new v_2("last block incomplete in decryption");
            }
            int bufSize = cipher.processBlock(buffer, 0, buffer, 0);
            bufferPos = 0;
            try {
                // Constant-time PKCS#7 padding check
                int count = buffer[buffer.length - 1] & 0xff;
                byte padValue = (byte) count;
                // Example: with a 16-byte block and a last byte of 4, bytes 12 to 15 must all
                // equal 4. A last byte of 0, or one above 16, fails.
                int failed = (count > buffer.length ? 1 : 0) | (count == 0 ? 1 : 0);
                for (int i = 0; i < buffer.length; i++) {
                    failed |= (buffer.length - i <= count ? 1 : 0) & (buffer[i] != padValue ? 1 : 0);
                }
                if (failed != 0) {
                    throw new c_2();
                }
                // With 16 decrypted bytes and a count of 4, 12 bytes are copied to out.
                result = bufSize - count;
                System.arraycopy(buffer, 0, out, 0, result);
            } finally {
                resetState();
            }
        }
        return result;
    }

    public void resetState() {
        // Zeroing clears buffered data so it does not carry over into the next use.
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] = 0;
        }
        bufferPos = 0;
        cipher.reset();
    }
}
