/*
 * Holds four parameters, each starting at a static default: the parsing constructor overwrites
 * only the ones present as tagged elements 0 to 3, and toASN1Primitive writes back only those that
 * no longer equal their default, always in tag order.
 */
package asn1.structures;

import asn1.structures.b_2;

import yi.c1_2;
import yi.f_2;
import yi.h1_2;
import yi.k_2;
import yi.m_2;
import yi.s_2;
import yi.t_2;
import yi.w0_2;
import yi.z_2;

/**
 * Four optional explicitly tagged fields [0]..[3]; each is encoded only when
 * it differs from its default.
 */
public final class RsaPssParams extends m_2 {

    public static final tj.a_2 DEFAULT_HASH_ALGORITHM =
            new tj.a_2(lj.a_2.e, w0_2.a);

    public static final tj.a_2 DEFAULT_MASK_GEN =
            new tj.a_2(b_2.l0, DEFAULT_HASH_ALGORITHM);

    public static final k_2 DEFAULT_SALT_LENGTH =
            new k_2(20L);

    public static final k_2 DEFAULT_TRAILER_FIELD =
            new k_2(1L);

    public k_2  saltLength;
    public k_2  trailerField;
    public tj.a_2 hashAlgorithm;
    public tj.a_2 maskGenAlgorithm;

    public RsaPssParams() {
        hashAlgorithm     = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm  = DEFAULT_MASK_GEN;
        saltLength        = DEFAULT_SALT_LENGTH;
        trailerField      = DEFAULT_TRAILER_FIELD;
    }

    public RsaPssParams(t_2 seq) {
        hashAlgorithm    = DEFAULT_HASH_ALGORITHM;
        maskGenAlgorithm = DEFAULT_MASK_GEN;
        saltLength       = DEFAULT_SALT_LENGTH;
        trailerField     = DEFAULT_TRAILER_FIELD;

        // Every element must be a z_2; input order does not matter and a later duplicate tag wins.
        for (int i = 0; i != seq.size(); i++) {
            z_2 t = (z_2) seq.t(i);

            switch (t.a) {
                case 0:
                    hashAlgorithm    = tj.a_2.a(t_2.q(t, true));
                    break;
                case 1:
                    maskGenAlgorithm = tj.a_2.a(t_2.q(t, true));
                    break;
                case 2:
                    saltLength = k_2.q(t, true);
                    break;
                case 3:
                    trailerField = k_2.q(t, true);
                    break;
                default:
                    // Any other tag number stops parsing with an exception.
                    throw new IllegalArgumentException("unknown tag");
            }
        }
    }

    @Override
    public s_2 toASN1Primitive() {
        f_2 v = new f_2();

        // Example: input holding only [2] with value 32 sets saltLength to 32 and keeps the other
        // defaults; re-encoding gives a sequence with just [2]. If [2] carried 20 instead, it
        // equals the default and is left out, so an explicit default does not survive a round
        // trip.
        if (!hashAlgorithm.equals(DEFAULT_HASH_ALGORITHM)) {
            v.a(new h1_2(true, 0, hashAlgorithm));
        }
        if (!maskGenAlgorithm.equals(DEFAULT_MASK_GEN)) {
            v.a(new h1_2(true, 1, maskGenAlgorithm));
        }
        if (!saltLength.equals(DEFAULT_SALT_LENGTH)) {
            v.a(new h1_2(true, 2, saltLength));
        }
        if (!trailerField.equals(DEFAULT_TRAILER_FIELD)) {
            v.a(new h1_2(true, 3, trailerField));
        }

        return new c1_2(v);
    }
}
