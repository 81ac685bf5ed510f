/*
 * Parses a sequence as an n_2 followed by at most one used tagged element, whose inner object is
 * kept; elements after the second are ignored.
 */
package asn1.structures;

import java.util.Enumeration;

import asn1.structures.b_2;

import yi.f_2;
import yi.g0_2;
import yi.k0_2;
import yi.m_2;
import yi.n_2;
import yi.o1_2;
import yi.s_2;
import yi.t_2;
import yi.z_2;

/**
 * Object identifier followed by an optional explicitly tagged [0] value;
 * encoded again with the sequence type it was read from.
 */
public final class TaggedSequence extends m_2 implements b_2 {

    public final n_2 first;
    public s_2 optional;
    public boolean isBer = true;

    public TaggedSequence(t_2 aSequence) {
        Enumeration<?> e = aSequence.u();

        this.first = (n_2)e.nextElement();

        if (e.hasMoreElements()) {
            this.optional = ((z_2)e.nextElement()).q();
        }

        // Remembers whether the input was a g0_2 so encoding reproduces the same sequence type,
        // o1_2 otherwise; this always overrides the true initializer.
        isBer = aSequence instanceof g0_2;
    }

    @Override
    public s_2 toASN1Primitive() {
        f_2 vector = new f_2();

        vector.a(first);
        if (optional != null) {
            vector.a(new k0_2(true, 0, optional));
        }

        return isBer ? new g0_2(vector) : new o1_2(vector);
    }

}
