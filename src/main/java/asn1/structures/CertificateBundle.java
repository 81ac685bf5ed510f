/*
 * Reads a sequence in fixed order into fields: an element cast to k_2, one cast to v_2, a
 * TaggedSequence, then any mix of tagged elements numbered 0 or 1 and untagged ones;
 * toASN1Primitive writes them back in that same order into a new g0_2.
 */
package asn1.structures;

import java.util.Enumeration;

import asn1.structures.b_2;

import yi.f_2;
import yi.g0_2;
import yi.h1_2;
import yi.k_2;
import yi.m_2;
import yi.s_2;
import yi.t_2;
import yi.v_2;
import yi.z_2;

/**
 * Integer, set and {@link TaggedSequence}, followed by optional implicitly
 * tagged [0] and [1] sets and an untagged set.
 */
public final class CertificateBundle extends m_2 implements b_2 {

    public final k_2   version;
    public final TaggedSequence optionalParams;
    public v_2 tagged0;
    public v_2 tagged1;
    public v_2 trailer;
    public final v_2 keyAlgorithm;

    public CertificateBundle(t_2 seq) {
        Enumeration<?> en = seq.u();

        version        = (k_2) en.nextElement();
        keyAlgorithm = (v_2) en.nextElement();

        Object other  = en.nextElement();
        // An existing TaggedSequence is kept as is, any other non-null value goes through t_2.p
        // and is wrapped in a new TaggedSequence, and null stays null.
        optionalParams = other instanceof TaggedSequence
            ? (TaggedSequence) other
            : other != null ? new TaggedSequence(t_2.p(other)) : null;

        while (en.hasMoreElements()) {
            s_2 obj = (s_2) en.nextElement();
            if (obj instanceof z_2) {
                z_2 t = (z_2) obj;

                // Any tag number other than 0 or 1 throws; a repeated tag overwrites the earlier
                // value.
                switch (t.a) {
                    case 0:
                        tagged0 = v_2.q(t);
                        break;
                    case 1:
                        tagged1 = v_2.q(t);
                        break;
                    default:
                        throw new IllegalArgumentException(
                            "unknown tag value " + t.a
                        );
                }
            } else {
                // Each untagged element replaces the previous one, so only the last is kept as
                // trailer.
                trailer = (v_2) obj;
            }
        }
    }

    @Override
    public s_2 toASN1Primitive() {
        f_2 v = new f_2();

        v.a(version);
        v.a(keyAlgorithm);
        v.a(optionalParams);

        if (tagged0 != null) {
            v.a(new h1_2(false, 0, tagged0));
        }
        if (tagged1 != null) {
            v.a(new h1_2(false, 1, tagged1));
        }
        v.a(trailer);

        return new g0_2(v);
    }
}
