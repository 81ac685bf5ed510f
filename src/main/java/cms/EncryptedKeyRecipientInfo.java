/*
 * Walks a yi.t_2 with a running index: version, an optional tagged originator, the recipient keys,
 * the key algorithm and optional user keying material. It writes them back in the same order as a
 * g0_2, tagging originator 0 and keying material 1.
 */
package cms;

import yi.g0_2;
import yi.h1_2;

public final class EncryptedKeyRecipientInfo
        extends yi.m_2
{
    public final yi.k_2 version;
    public bj.o_2 originator;
    public yi.v_2 userKeyingMaterial;
    public final EncryptedContentInfo keyEncryptionAlgorithm;
    public final yi.v_2 recipientEncryptedKeys;

    public EncryptedKeyRecipientInfo(yi.t_2 seq)
    {
        this.version = (yi.k_2)seq.t(0);

        int index = 1;

        yi.e_2 tmp = seq.t(index++);

        // Only a yi.z_2 at position 1 is read as the originator; otherwise that item is the key
        // set. For example, four items with no originator put the keys at 1, the algorithm at 2
        // and the keying material at 3.
        if (tmp instanceof yi.z_2)
        {
            yi.t_2 originatorSeq = yi.t_2.q((yi.z_2)tmp, false);
            if ((Object)originatorSeq instanceof bj.o_2)
            {
                this.originator = (bj.o_2)(Object)originatorSeq;
            }
            else if (originatorSeq != null)
            {
                this.originator = new bj.o_2(yi.t_2.p(originatorSeq));
            }
            tmp = seq.t(index++);
        }

        this.recipientEncryptedKeys = yi.v_2.p(tmp);

        this.keyEncryptionAlgorithm = EncryptedContentInfo.getInstance(seq.t(index++));

        if (seq.size() > index)
        {
            this.userKeyingMaterial = yi.v_2.q((yi.z_2)seq.t(index));
        }
    }

    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(version);

        if (originator != null)
        {
            v.a(new h1_2(false, 0, originator));
        }

        v.a(recipientEncryptedKeys);
        v.a(keyEncryptionAlgorithm);

        if (userKeyingMaterial != null)
        {
            v.a(new h1_2(false, 1, userKeyingMaterial));
        }

        return new g0_2(v);
    }
}
