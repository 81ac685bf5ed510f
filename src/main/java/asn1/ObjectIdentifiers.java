package asn1;

import yi.n_2;

/**
 * ASN.1 object identifiers.
 */
public interface ObjectIdentifiers
{
    /**
     * Each constant aliases a field of mj.b_2; the values are defined there.
     */
    n_2 COMMON_NAME = mj.b_2.R0;

    n_2 SURNAME = mj.b_2.S0;

    n_2 SERIAL_NUMBER = mj.b_2.U0;

    n_2 GIVEN_NAME = mj.b_2.V0;

    n_2 ORGANIZATION = mj.b_2.W0;

    n_2 COUNTRY = mj.b_2.X0;
}
