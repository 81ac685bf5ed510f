package asn1;

import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.x500.style.BCStyle;

/**
 * ASN.1 object identifiers.
 */
public interface ObjectIdentifiers
{
    /**
     * Each constant aliases a field of BCStyle; the values are defined there.
     */
    ASN1ObjectIdentifier COMMON_NAME = BCStyle.CN;

    ASN1ObjectIdentifier SURNAME = BCStyle.SURNAME;

    ASN1ObjectIdentifier SERIAL_NUMBER = BCStyle.SERIALNUMBER;

    ASN1ObjectIdentifier GIVEN_NAME = BCStyle.GIVENNAME;

    ASN1ObjectIdentifier ORGANIZATION = BCStyle.O;

    ASN1ObjectIdentifier COUNTRY = BCStyle.C;
}
