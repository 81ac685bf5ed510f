package network.errors;

import java.io.IOException;

public final class ConnectionException extends NetworkException {

    /**
     * Keeps the IOException it is given as its cause.
     */
    public ConnectionException(IOException exception) {
        super(exception);
    }
}
