/*
 * Parses a yi.t_2 of version, a tagged originator, optional tagged user keying material, a tj.a_2
 * algorithm and a yi.t_2 of recipient keys, and writes them back in that order as a c1_2. Every
 * originator form is turned into one bj.n_2. On output both tagged parts use h1_2 with true,
 * matching the true used when keying material is read.
 */
package cms;

import yi.c1_2;
import yi.h1_2;

public final class KeyAgreeRecipientInfo
    extends yi.m_2
{
    public final yi.k_2 version;
    public final bj.n_2 originator;
    public final yi.o_2 userKeyingMaterial;
    public final tj.a_2 keyEncryptionAlgorithm;
    public final yi.t_2 recipientEncryptedKeys;

    public KeyAgreeRecipientInfo(yi.t_2 seq)
    {
        this.version = (yi.k_2)seq.t(0);
        yi.s_2 originatorObject = ((yi.z_2)seq.t(1)).q();
        bj.n_2 originatorValue;
        // Null and ready bj.n_2 values are handled first, which also keeps the final error branch
        // from calling getClass() on null.
        if (originatorObject == null || (Object)originatorObject instanceof bj.n_2)
        {
            originatorValue = (bj.n_2)(Object)originatorObject;
        }
        else if ((Object)originatorObject instanceof VersionedPublicKey || originatorObject instanceof yi.t_2)
        {
            // A VersionedPublicKey or a plain yi.t_2 is checked before the tag numbers, so an
            // untagged sequence is always read as a VersionedPublicKey.
            originatorValue = new bj.n_2(VersionedPublicKey.getInstance(originatorObject));
        }
        else if (originatorObject instanceof yi.z_2 && ((yi.z_2)originatorObject).a == 0)
        {
            // tag 0: implicitly tagged octet string
            yi.o_2 keyOctets = yi.o_2.q((yi.z_2)originatorObject, false);
            tj.u_2 keyIdentifier = null;
            if ((Object)keyOctets instanceof tj.u_2)
            {
                keyIdentifier = (tj.u_2)(Object)keyOctets;
            }
            else if (keyOctets != null)
            {
                keyIdentifier = new tj.u_2(yi.o_2.p(keyOctets));
            }
            originatorValue = new bj.n_2(keyIdentifier);
        }
        else if (originatorObject instanceof yi.z_2 && ((yi.z_2)originatorObject).a == 1)
        {
            // tag 1: implicitly tagged sequence
            yi.t_2 keySeq = yi.t_2.q((yi.z_2)originatorObject, false);
            bj.p_2 publicKey = null;
            if ((Object)keySeq instanceof bj.p_2)
            {
                publicKey = (bj.p_2)(Object)keySeq;
            }
            else if (keySeq != null)
            {
                publicKey = new bj.p_2(yi.t_2.p(keySeq));
            }
            originatorValue = new bj.n_2(publicKey);
        }
        else
        {
            throw new IllegalArgumentException("Invalid OriginatorIdentifierOrKey: " + originatorObject.getClass().getName());
        }
        this.originator = originatorValue;
        int offset = 2;
        // A yi.z_2 at position 2 is keying material and moves the rest along by one. Five items
        // put the algorithm at 3 and the keys at 4; four items put them at 2 and 3.
        if (seq.t(offset) instanceof yi.z_2)
        {
            this.userKeyingMaterial = yi.o_2.q((yi.z_2)seq.t(offset), true);
            offset++;
        }
        else
        {
            this.userKeyingMaterial = null;
        }
        this.keyEncryptionAlgorithm = tj.a_2.a(seq.t(offset++));
        this.recipientEncryptedKeys = (yi.t_2)seq.t(offset++);
    }

    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(version);
        v.a(new h1_2(true, 0, originator));

        if (userKeyingMaterial != null)
        {
            v.a(new h1_2(true, 1, userKeyingMaterial));
        }

        v.a(keyEncryptionAlgorithm);
        v.a(recipientEncryptedKeys);

        return new c1_2(v);
    }
}
