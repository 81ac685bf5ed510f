/*
 * Pairs a yi.n_2 with a yi.v_2 and writes them back, in that order, as a c1_2 built from a yi.f_2.
 */
package cms;

import yi.c1_2;

public final class AlgorithmIdentifier2
    extends yi.m_2
{
    public final yi.n_2 algorithm;
    public final yi.v_2 parameters;

    public AlgorithmIdentifier2(yi.n_2 algorithm, yi.v_2 parameters)
    {
        this.algorithm = algorithm;
        this.parameters = parameters;
    }

    public AlgorithmIdentifier2(yi.t_2 seq)
    {
        // Items 0 and 1 are cast directly, so a sequence that holds other types fails with
        // ClassCastException.
        this.algorithm = (yi.n_2)seq.t(0);
        this.parameters = (yi.v_2)seq.t(1);
    }

    /**
     * Returns an existing instance unchanged and parses other non-null input through yi.t_2.p;
     * null gives null.
     */
    public static AlgorithmIdentifier2 getInstance(Object asn1)
    {
        if (asn1 instanceof AlgorithmIdentifier2)
        {
            return (AlgorithmIdentifier2)asn1;
        }
        if (asn1 != null)
        {
            return new AlgorithmIdentifier2(yi.t_2.p(asn1));
        }
        return null;
    }

    @Override
    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(algorithm);
        v.a(parameters);

        return new c1_2(v);
    }
}
