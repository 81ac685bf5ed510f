/*
 * Decodes the CRL data from the given structure during construction, turning decoding failures
 * into CertificateException2, and builds its entry collection lazily. The copy constructor shares
 * all state with its source, including any entry collection already built.
 */
package crypto.pkcs.store;

import java.util.ArrayList;
import java.util.HashMap;

import crypto.pkcs.store.j_2;
import crypto.pkcs.store.k_2;
import crypto.pkcs.store.w_2;

public final class CrlHolder
{

	public final k_2 extensionsSource;
	public bj.x_2 crlData;
	public bj.e_2 source;
	public CrlCollection entries;

	// Fuerza la inicialización de j_2.
	static
	{
		HashMap map = j_2.a;
	}

	public CrlHolder(bj.e_2 crlFile) throws CertificateException2
	{
		this.source = crlFile;
		try {
			// ClassCastException and IllegalArgumentException from decoding both surface as
			// CertificateException2, with the original exception kept as the cause.
			this.crlData = bj.x_2.a(crlFile.b);
		} catch (ClassCastException e) {
			throw new CertificateException2("Malformed content.", e);
		} catch (IllegalArgumentException e) {
			throw new CertificateException2("Malformed content.", e);
		}
		
		yi.e_2 extensions = this.crlData.c.b;
		// An octet-string value is wrapped as RawContent bytes and any other value is wrapped in
		// w_2. A missing value leaves extensionsSource null, and every CrlEntry then receives null
		// as its parent.
		if (extensions != null) {
			if (extensions instanceof yi.o_2) {
				this.extensionsSource = new RawContent(((yi.o_2) extensions).t(), 0);
			} else {
				this.extensionsSource = new w_2(extensions);
			}
		} else {
			this.extensionsSource = null;
		}
	}

	public CrlHolder(CrlHolder other)
	{
		this.crlData = other.crlData;
		this.source = other.source;
		this.extensionsSource = other.extensionsSource;
		this.entries = other.entries;
	}
	
	public CrlCollection getEntries()
	{
		// Built once on the first call and cached. The local named entries hides the field inside
		// this block, so the field is assigned only at the end; every entry gets the same issuer
		// name.
		if(entries == null) {
			yi.v_2 entries = crlData.f;
			ArrayList crlEntries = new ArrayList();
			for(int j = 0; j != entries.size(); j++) {
				bj.z_2 data = bj.z_2.a(entries.t(j));
				yi.n_2 crlName = crlData.c.a;
				crlEntries.add(
						new CrlEntry(data, crlName, extensionsSource));
			}
			this.entries = new CrlCollection(crlEntries);
		}
		return entries;
	}
}
