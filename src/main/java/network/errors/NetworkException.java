package network.errors;

import java.io.IOException;

public abstract class NetworkException extends IOException {

    /**
     * Keeps the IOException as its cause. The subclasses pass null, leaving neither cause nor
     * message.
     */
    public NetworkException(IOException exception) {
        super(exception);
    }
}
