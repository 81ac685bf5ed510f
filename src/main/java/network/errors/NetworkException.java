package network.errors;

import java.io.IOException;

public abstract class NetworkException extends IOException {

    /**
     * Keeps the IOException as its cause.
     */
    public NetworkException(IOException exception) {
        super(exception);
    }
}
