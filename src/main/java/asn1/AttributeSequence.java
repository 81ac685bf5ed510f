package asn1;

import yi.c1_2;
import yi.f_2;
import yi.m_2;
import yi.n_2;
import yi.s_2;
import yi.t_2;

/**
 * ASN.1 sequence of an identifier and an optional part.
 */
public final class AttributeSequence extends m_2 {

    /**
     * Name.
     */
    public final n_2 name;

    /**
     * Optional part.
     */
    public t_2 optionalPart;

    /**
     * AttributeSequence constructor with the name.
     * @param name Name.
     */
    public AttributeSequence(n_2 name)
    {
        this.name = name;
    }

    /**
     * AttributeSequence constructor with name and optional part.
     * @param name Name.
     * @param pc Optional part.
     */
    public AttributeSequence(n_2 name, c1_2 pc)
    {
        this.name = name;
        // optionalPart remains null when the one-argument constructor is used.
        this.optionalPart = pc;
    }

    /**
     * Returns a Sequence containing the name and the optional part.
     *
     * @return Sequence of name and the optional part.
     */
    @Override
    public final s_2 toASN1Primitive() {
        f_2 vector;
        vector = new f_2();
        // The name always comes first; the optional part follows only when non-null, so the
        // sequence has one or two elements.
        vector.a(name);

        if (optionalPart != null) {
            vector.a(optionalPart);
        }
        return new c1_2(vector);
    }
}
