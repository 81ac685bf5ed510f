/*
 * Keeps certificate entries in their input order and indexes them by each entry's certificate key,
 * grouping entries that share a key into one list.
 */
package crypto.pkcs.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CertificateCollection implements Iterable<CertificateEntry>
{

	/**
	 * Each key maps to the entries carrying it, in input order. Grouping relies on the key's
	 * equals and hashCode, so equal keys share one list.
	 */
	public final HashMap certificatesByKey = new HashMap();
	public final ArrayList certificates;

	public CertificateCollection(final ArrayList certificates)
	{
		Iterator it = certificates.iterator();
		while(it.hasNext()) {
			CertificateEntry entry = (CertificateEntry) it.next();
			ArrayList representedCertificates = (ArrayList) certificatesByKey.get(entry.certificate);
			if(representedCertificates == null) {
				representedCertificates = new ArrayList(1);
				certificatesByKey.put(entry.certificate, representedCertificates);
			}
			representedCertificates.add(entry);
		}
		// Copied after indexing, so later changes to the caller's list do not alter this
		// collection's order or contents.
		this.certificates = new ArrayList(certificates);
	}

	@Override
	public Iterator<CertificateEntry> iterator()
	{
		// Iterates over a fresh copy, so callers cannot change the stored list through the
		// iterator.
		return new ArrayList(certificates).iterator();
	}
}
