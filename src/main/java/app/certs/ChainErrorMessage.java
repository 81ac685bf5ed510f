/*
 * Supplies the INFO log text for buildChain lazily, appending the string form of the caught
 * UnsupportedCaException only when the logger calls get.
 */
package app.certs;

import java.util.function.Supplier;

public final class ChainErrorMessage implements Supplier {
    public final UnsupportedCaException error;

    public ChainErrorMessage(final UnsupportedCaException e) {
        this.error = e;
    }

    @Override
    public final Object get() {
        return "No se ha podido construir la cadena de certificacion, se instalara tal y como llega en el PKCS#7: "
                + this.error;
    }
}
