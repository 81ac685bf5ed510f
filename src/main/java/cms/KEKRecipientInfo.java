/*
 * Reads a four-item yi.t_2 into version, KEKIdentifier, tj.a_2 algorithm and yi.o_2 key, and
 * writes the same four back as a c1_2.
 */
package cms;

import yi.c1_2;

public final class KEKRecipientInfo
    extends yi.m_2
{
    public final yi.k_2 version;
    public final KEKIdentifier kekIdentifier;
    public final tj.a_2 keyEncryptionAlgorithm;
    public final yi.o_2 encryptedKey;

    public KEKRecipientInfo(yi.t_2 seq)
    {
        this.version = (yi.k_2)seq.t(0);

        yi.e_2 o = seq.t(1);
        // A ready KEKIdentifier or null is kept as it is and a yi.t_2 is parsed; any other type
        // throws with its class name.
        if ((o instanceof KEKIdentifier) || (o == null))
        {
            this.kekIdentifier = (KEKIdentifier)o;
        }

        else if (o instanceof yi.t_2)
        {
            this.kekIdentifier = new KEKIdentifier((yi.t_2)o);
        }

        else
        {
            throw new IllegalArgumentException("Invalid KEKIdentifier: " + o.getClass().getName());
        }


        this.keyEncryptionAlgorithm = tj.a_2.a(seq.t(2));
        this.encryptedKey = (yi.o_2)seq.t(3);
    }


    public static KEKRecipientInfo getInstance(yi.z_2 taggedObject, boolean explicit)
    {
        // Unwraps the tagged object using the given explicit flag, then parses it like any other
        // sequence.
        yi.t_2 seq = yi.t_2.q(taggedObject, explicit);
        if ((Object)seq instanceof KEKRecipientInfo)
        {
            return (KEKRecipientInfo)(Object)seq;
        }
        if (seq != null)
        {
            return new KEKRecipientInfo(yi.t_2.p(seq));
        }
        return null;
    }

    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(version);
        v.a(kekIdentifier);
        v.a(keyEncryptionAlgorithm);
        v.a(encryptedKey);

        return new c1_2(v);
    }
}
