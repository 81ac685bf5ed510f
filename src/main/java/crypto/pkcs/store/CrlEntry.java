/*
 * Builds one entry from a decoded structure, deriving its CertificateKey from whichever identifier
 * form the structure holds and keeping the other fields as given. Revocation info is created from
 * validity on first request and cached after that.
 */
package crypto.pkcs.store;

import crypto.pkcs.store.k_2;

/**
 * Entrada indexada por su {@link CertificateKey}.
 *
 */
public final class CrlEntry
{

	public final CertificateKey key;
	public final bj.z_2 extensions;
	public final tj.a_2 signatureAlgorithm;
	public final yi.v_2 validity;
	public final yi.n_2 issuerDn;
	public final byte[] encodedKey;
	public final k_2 parent;
	public bj.b_2 revocationInfo;

	public CrlEntry(bj.z_2 extensions, yi.n_2 crlName, k_2 parent)
	{
		this.extensions = extensions;
		this.issuerDn = crlName;

		bj.y_2 subjectKeyIdentifierOids = extensions.b;
		// The tagged form carries only an octet-string identifier, which gives a key with null
		// first two parts. Otherwise the versioned form supplies the first two parts and a null
		// identifier.
		boolean isTagged = subjectKeyIdentifierOids.a instanceof yi.z_2;
		yi.m_2 el = subjectKeyIdentifierOids.a();
		if(isTagged) {
			yi.o_2 or = yi.o_2.p(el);
			key = new CertificateKey(null, null, or.t());
		} else {
			bj.h_2 versionedKey = bj.h_2.a(el);
			key = new CertificateKey(
					versionedKey.a,
					versionedKey.b.t(),
					null);
		}

		this.signatureAlgorithm = extensions.c;
		this.validity = extensions.d;
		this.encodedKey = extensions.f.t();
		this.parent = parent;
	}

	public bj.b_2 getRevocationInfo()
	{
		// Returns null while validity is null. Once built, the same object is returned on every
		// later call.
		if(validity != null && revocationInfo == null) {
			revocationInfo = new bj.b_2(validity);
		}
		return revocationInfo;
	}
}
