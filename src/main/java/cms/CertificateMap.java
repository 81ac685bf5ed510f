/*
 * Indexes AlgorithmIdentifier2 entries by their algorithm field, taken from every element of a
 * yi.f_2 or yi.v_2. A key holds the entry itself while it is unique and a Vector once it repeats,
 * so getEntry always returns the first entry added.
 */
package cms;

import java.util.Hashtable;
import java.util.Vector;

public final class CertificateMap
{
    public final Hashtable entries = new Hashtable();

    public CertificateMap(yi.f_2 set)
    {
        for (int i = 0; i != set.c(); i++)
        {
            AlgorithmIdentifier2 entry = AlgorithmIdentifier2.getInstance(set.b(i));

            addEntry(entry.algorithm, entry);
        }
    }

    public CertificateMap(yi.v_2 set)
    {
        for (int i = 0; i != set.size(); i++)
        {
            AlgorithmIdentifier2 entry = AlgorithmIdentifier2.getInstance(set.t(i));

            addEntry(entry.algorithm, entry);
        }
    }

    /**
     * Adding A and then B under one key stores Vector[A, B]; a third entry C is appended to give
     * Vector[A, B, C]. Hashtable rejects a null key with NullPointerException.
     */
    public void addEntry(yi.n_2 key, AlgorithmIdentifier2 entry)
    {
        Object value = entries.get(key);
        if (value == null)
        {
            entries.put(key, entry);
            return;
        }
        Vector list;
        if (value instanceof AlgorithmIdentifier2)
        {
            list = new Vector();
            list.addElement(value);
        }
        else
        {
            list = (Vector)value;
        }

        list.addElement(entry);
        entries.put(key, list);
    }

    public AlgorithmIdentifier2 getEntry(yi.n_2 key)
    {
        Object value = entries.get(key);
        if (value instanceof Vector)
        {
            return (AlgorithmIdentifier2)((Vector)value).elementAt(0);
        }
        return (AlgorithmIdentifier2)value;
    }
}
