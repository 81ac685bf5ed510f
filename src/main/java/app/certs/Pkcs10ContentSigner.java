package app.certs;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.security.KeyPair;
import java.security.ProviderException;
import java.security.Signature;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.operator.ContentSigner;

/**
 * <p>Gestor de firma de PKCS#10 con un algoritmo y un par de claves dados.</p>
 */
public final class Pkcs10ContentSigner implements ContentSigner {

	/**
	 * Collects the bytes to be signed. Callers write the request content here before asking for
	 * the signature.
	 */
	public final ByteArrayOutputStream outputStream;
	public final Signature signature;
	public final KeyPair keyPair;

	/**
	 * Crea un gestor de firma PKCS#10 con un algoritmo de firma y las claves para realizar la firma.
	 *
	 * @param signature Algoritmo de firma.
	 * @param keyPair Par de claves.
	 */
	public Pkcs10ContentSigner(final Signature signature, final KeyPair keyPair) {
		this.outputStream = new ByteArrayOutputStream();
		this.signature = signature;
		this.keyPair = keyPair;
	}

	@Override
	public final AlgorithmIdentifier getAlgorithmIdentifier() {
		// The Signature's algorithm name must be a key in PkiUtils.ALGORITHM_OIDS for an OID to be
		// built.
		return new AlgorithmIdentifier(new ASN1ObjectIdentifier((String) PkiUtils.ALGORITHM_OIDS.get(this.signature.getAlgorithm())));
	}

	@Override
	public final OutputStream getOutputStream() {
		return this.outputStream;
	}

	@Override
	public final byte[] getSignature() {
		try {
			// initSign resets the Signature on each call. The buffer is never cleared, so a later
			// call signs everything written so far.
			this.signature.initSign(this.keyPair.getPrivate());
			this.signature.update(this.outputStream.toByteArray());
			return this.signature.sign();
		}
		catch (final Exception e) {
			// Any failure is wrapped unchecked, since this interface method declares no checked
			// exceptions.
			throw new ProviderException("Error firmando el PKCS#10", e);
		}
	}
}
