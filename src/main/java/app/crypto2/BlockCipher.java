/*
 * Contract for a block cipher: initialize with a direction and parameters, then transform
 * fixed-size blocks between buffers.
 */
package app.crypto2;

import app.common.DataLengthException;

public interface BlockCipher {
    void init(boolean forEncryption, CipherParameters cipherParameters) throws IllegalArgumentException;

    int getBlockSize();

    int processBlock(byte[] input, int inputOffset, byte[] output, int outputOffset) throws DataLengthException, IllegalStateException;

    void reset();
}
