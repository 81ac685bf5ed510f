package network.errors;

import java.io.IOException;

public final class TimeoutException extends NetworkException {

    /**
     * Like ConnectionException, only code in this package can construct it, and it carries no
     * cause.
     */
    protected TimeoutException() {
        super((IOException) null);
    }
}
