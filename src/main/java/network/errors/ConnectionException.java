package network.errors;

import java.io.IOException;

public final class ConnectionException extends NetworkException {

    /**
     * Protected on a final class, so only code in network.errors can construct it.
     */
    protected ConnectionException() {
        super((IOException) null);
    }
}
