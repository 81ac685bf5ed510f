/*
 * Parses a yi.t_2 of two or three items into a content identifier, a tj.a_2 algorithm and an
 * optional yi.o_2. It writes them back in the same order as a g0_2.
 */
package cms;

import yi.g0_2;
import yi.k0_2;

public final class EncryptedContentInfo
    extends yi.m_2
{
    public final yi.n_2 contentOid;
    public final tj.a_2 contentEncryptionAlgorithm;
    public yi.o_2 encryptedContent;

    public EncryptedContentInfo(yi.t_2 seq)
    {
        if (seq.size() < 2)
        {
            throw new IllegalArgumentException("Truncated Sequence Found");
        }

        this.contentOid = (yi.n_2)seq.t(0);
        this.contentEncryptionAlgorithm = tj.a_2.a(seq.t(1));

        if (seq.size() > 2)
        {
            // The third item must be a yi.z_2 and is read with false, matching the k0_2(false, 0,
            // ...) used on output; items after the third are ignored.
            encryptedContent = yi.o_2.q((yi.z_2)seq.t(2), false);
        }
    }

    public static EncryptedContentInfo getInstance(
        yi.e_2  obj)
    {
        if (obj instanceof EncryptedContentInfo)
        {
            return (EncryptedContentInfo)obj;
        }
        else if (obj != null)
        {
            return new EncryptedContentInfo(yi.t_2.p(obj));
        }

        return null;

    }



    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(contentOid);
        v.a(contentEncryptionAlgorithm);

        if (encryptedContent != null)
        {
            v.a(new k0_2(false, 0, encryptedContent));
        }

        return new g0_2(v);
    }
}
