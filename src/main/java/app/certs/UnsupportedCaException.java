package app.certs;

import java.security.cert.CertificateException;

/**
 * CA no soportada.
 */
public final class UnsupportedCaException extends CertificateException {

	/**
	 * Crea la excepción.
	 * @param ci Emisor de la CA no soportada.
	 */
	public UnsupportedCaException(final String ci) {
		// The message is the fixed prefix followed by the issuer text passed in.
		super("CA no soportada: " + ci);
	}
}
