/*
 * Value key for a certificate, built either from the first two values or from a subject key
 * identifier. Equality, hashing and cloning are all delegated to a single wj.a_2 wrapper.
 */
package crypto.pkcs.store;

import java.math.BigInteger;

/**
 * Clave de certificado.
 *
 */
public final class CertificateKey implements ok.d_2
{

	public final wj.a_2 wrapper;

	public CertificateKey(rj.d_2 signatureAlgorithm, BigInteger serialNumber, byte[] subjectKeyIdentifier)
	{
		this(new wj.a_2(signatureAlgorithm, serialNumber, subjectKeyIdentifier));
	}
	
	public CertificateKey(wj.a_2 wrapper)
	{
		this.wrapper = wrapper;
	}

	@Override
	public Object clone()
	{
		// The clone shares the same wrapper rather than copying it, so it is equal to the original
		// and has the same hash.
		return new CertificateKey(this.wrapper);
	}

	@Override
	public boolean equals(Object o)
	{
		if(!(o instanceof CertificateKey)) {
			return false;
		}
		// Only another CertificateKey can be equal; null fails the instanceof test and yields
		// false.
		return wrapper.equals(((CertificateKey) o).wrapper);
	}

	@Override
	public int hashCode()
	{
		return wrapper.hashCode();
	}

}
