/*
 * Holds either a VersionedPublicKey or a bj.w_2; each constructor sets one of them and leaves the
 * other null. Encoding uses the key's own form when the key is set, and otherwise the bj.w_2
 * inside h1_2(false, 0, ...).
 */
package cms;

import yi.h1_2;

public final class KeyIdentifierChoice
        extends yi.m_2
        implements yi.d_2
{

    public KeyIdentifierChoice(bj.w_2 keyId) {
        this.originatorKey = null;
        this.issuerAndSerial = keyId;
    }
    public final VersionedPublicKey originatorKey;
    public final bj.w_2 issuerAndSerial;

    public KeyIdentifierChoice(VersionedPublicKey originatorKey)
    {
        this.originatorKey = originatorKey;
        this.issuerAndSerial = null;
    }


    public yi.s_2 toASN1Primitive()
    {
        if (originatorKey != null)
        {
            return originatorKey.toASN1Primitive();
        }

        return new h1_2(false, 0, issuerAndSerial);
    }
}
