/*
 * Reads a key identifier, an optional yi.i_2 and an optional bj.q_2 from a yi.t_2 of one to three
 * items. It writes back only the parts that are set, in the same order, as a c1_2.
 */
package cms;

import yi.c1_2;

public final class KEKIdentifier
    extends yi.m_2
{
    public final yi.o_2 keyIdentifier;
    public yi.i_2 date;
    public bj.q_2 keyAttributes;

    public KEKIdentifier(yi.t_2 seq)
    {
        this.keyIdentifier = (yi.o_2)seq.t(0);

        switch (seq.size())
        {
            case 1:
                break;
            // With two items, the type of the second decides its field: a yi.i_2 becomes date and
            // anything else becomes keyAttributes; four or more items throw.
            case 2:
                if (seq.t(1) instanceof yi.i_2)
                {
                    this.date = (yi.i_2)seq.t(1);
                }
                else
                {
                    this.keyAttributes = bj.q_2.a(seq.t(1));
                }
                break;
            case 3:
                this.date = (yi.i_2)seq.t(1);
                this.keyAttributes = bj.q_2.a(seq.t(2));
                break;
            default:
                throw new IllegalArgumentException("Invalid KEKIdentifier");
        }
    }

    public yi.s_2 toASN1Primitive()
    {
        yi.f_2 v = new yi.f_2();

        v.a(keyIdentifier);

        if (date != null)
        {
            v.a(date);
        }

        if (keyAttributes != null)
        {
            v.a(keyAttributes);
        }

        return new c1_2(v);
    }
}
