package asn1;

import yi.c1_2;
import yi.f_2;
import yi.h1_2;
import yi.j1_2;
import yi.m_2;
import yi.s_2;
import yi.t_2;

/**
 * ASN.1 postal address structure.
 */
public final class PostalAddress extends m_2 {

    /**
     * Street.
     */
    public final rj.b_2 street;

    /**
     * Locality.
     */
    public final rj.b_2 locality;

    /**
     * Address lines.
     */
    public final t_2 addressLines;

    /**
     * PostalAddress constructor with all the parameters.
     * @param street The street.
     * @param locality The locality.
     * @param addressLines The list of address lines.
     */
    public PostalAddress(j1_2 street, j1_2 locality, c1_2 addressLines) {
        this.street = rj.b_2.a(street);
        this.locality = rj.b_2.a(locality);
        // Null is accepted; otherwise at most six address lines pass, and a seventh throws.
        if (addressLines != null && addressLines.size() > 6) {
            throw new IllegalArgumentException("postal address must contain less than 6 strings");
        }
        this.addressLines = addressLines;
    }

    /**
     * Returns a Sequence containing the postal address.
     *
     * @return Sequence of the present parts, each explicitly tagged.
     */
    @Override
    public final s_2 toASN1Primitive() {
        f_2 vector;
        vector = new f_2();
        // Absent parts are omitted, but each present part keeps its own tag number (0 street, 1
        // locality, 2 lines), so readers can tell which are present.
        if (street != null) {
            vector.a(new h1_2(true, 0, street));
        }
        if (locality != null) {
            vector.a(new h1_2(true, 1, locality));
        }
        if (addressLines != null) {
            vector.a(new h1_2(true, 2, addressLines));
        }
        return new c1_2(vector);
    }
}
