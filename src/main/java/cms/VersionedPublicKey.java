/*
 * Pairs an rj.d_2 algorithm with a yi.k_2 value and writes both, in that order, as a c1_2.
 */
package cms;

import java.math.BigInteger;

import yi.c1_2;

public final class VersionedPublicKey
    extends yi.m_2
{
    public final rj.d_2 algorithm;
    public final yi.k_2 value;

    public VersionedPublicKey()
    {
        throw null;
    }

    public VersionedPublicKey(rj.d_2 algorithm, BigInteger value)
    {
        this.algorithm = algorithm;
        // The BigInteger is wrapped in a new yi.k_2, so both constructors leave value holding the
        // same type.
        this.value = new yi.k_2(value);
    }

    public VersionedPublicKey(yi.t_2 seq)
    {
        this.algorithm = rj.d_2.a(seq.t(0));
        this.value = (yi.k_2)seq.t(1);
    }

    /**
     * Returns an existing instance unchanged, parses other non-null input through yi.t_2.p and
     * returns null for null.
     */
    public static VersionedPublicKey getInstance(yi.e_2 obj)
    {
        if (obj instanceof VersionedPublicKey)
        {
            return (VersionedPublicKey)obj;
        }
        else if (obj != null)
        {
            return new VersionedPublicKey(yi.t_2.p(obj));
        }

        return null;
    }


    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();
        v.a(algorithm);
        v.a(value);
        return new c1_2(v);
    }
}
