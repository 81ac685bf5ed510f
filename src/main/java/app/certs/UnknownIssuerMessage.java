/*
 * Supplies the WARNING text that findTrustPath logs for an unknown issuer, reading the
 * certificate's issuer name only when the logger calls get.
 */
package app.certs;

import java.security.cert.X509Certificate;
import java.util.function.Supplier;

public final class UnknownIssuerMessage implements Supplier {

    public final X509Certificate certificate;

    public UnknownIssuerMessage(final X509Certificate certificate) {
        this.certificate = certificate;
    }

    @Override
    public final Object get() {
        return "Certificado emitido por una CA desconocida: " + this.certificate.getIssuerX500Principal();
    }
}
