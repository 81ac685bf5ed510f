/*
 * Keeps CRL entries in input order and groups them by their CertificateKey, so entries with equal
 * keys end up in one list.
 */
package crypto.pkcs.store;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

public final class CrlCollection implements Iterable<CrlEntry>
{

	/**
	 * Replaced by a copy of the constructor input once indexing is done; iteration then works on a
	 * further copy.
	 */
	public ArrayList list = new ArrayList();
	public final HashMap entriesByKey = new HashMap();

	public CrlCollection(ArrayList entries)
	{
		Iterator it = entries.iterator();
		while(it.hasNext()) {
			CrlEntry entry = (CrlEntry) it.next();
			CertificateKey key = entry.key;
			ArrayList keyEntriesList = (ArrayList) entriesByKey.get(key);
			if(keyEntriesList == null) {
				keyEntriesList = new ArrayList(1);
				entriesByKey.put(key, keyEntriesList);
			}
			keyEntriesList.add(entry);
		}
		this.list = new ArrayList(entries);
	}

	@Override
	public Iterator<CrlEntry> iterator()
	{
		// Iterating a fresh copy keeps the stored list unchanged whatever the caller does with the
		// iterator.
		return new ArrayList(list).iterator();
	}
}
