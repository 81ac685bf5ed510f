package network.errors;

import java.io.IOException;

public final class TimeoutException extends NetworkException {

    /**
     * Like ConnectionException, it keeps the IOException it is given as its cause.
     */
    public TimeoutException(IOException exception) {
        super(exception);
    }
}
