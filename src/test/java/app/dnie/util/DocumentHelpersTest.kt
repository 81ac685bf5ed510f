/*
 * Checks two document helpers against inputs built in the test. One is a freshly generated,
 * self-signed X.509 certificate turned into the stored imported-certificate record. The other is a
 * DG1 byte array whose MRZ is split into display lines. Both run under Robolectric with a bare
 * Application, so no app start-up is involved.
 */
package app.dnie.util

import android.app.Application
import app.compose.util.chunked
import app.dnie.util.DocumentHelpers.Companion.toImportedCertificate
import es.gob.jmulticard.card.icao.Mrz
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DocumentHelpersTest {

    /** An imported certificate is stored with the holder's names, document, issuer, expiry and email read from it. */
    @Test
    fun importedCertificateCarriesWhatTheCertificateSays() {
        // A new 2048-bit RSA key is made on each run, so only values that do not depend on the key
        // are compared exactly.
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val subject = X500Name("CN=RUIZ ANA - 12345678Z, GIVENNAME=ANA, SURNAME=RUIZ, SERIALNUMBER=IDCES-12345678Z, C=ES")
        val issuer = X500Name("CN=AC TEST USUARIOS, O=TEST, C=ES")
        // Expiry is 30 days ahead (86,400,000 ms per day). The expected date string is formatted
        // from this same Date, so it matches whatever day the test runs.
        val notAfter = Date(System.currentTimeMillis() + 30L * 86_400_000L)
        // The certificate is signed with the holder's own key. The serial BigInteger.TEN is
        // expected back as the decimal string "10", and the SAN's rfc822Name is where the email
        // comes from.
        val holder = JcaX509v3CertificateBuilder(issuer, BigInteger.TEN, Date(), notAfter, subject, keyPair.public)
            .addExtension(Extension.subjectAlternativeName, false, GeneralNames(GeneralName(GeneralName.rfc822Name, "ana@example.com")))
            .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.digitalSignature or KeyUsage.nonRepudiation))
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        val cert = JcaX509CertificateConverter().getCertificate(holder)
        val entry = FNMTCertEntry(KeyStore.PrivateKeyEntry(keyPair.private, arrayOf(cert)), "ana")

        val imported = entry.toImportedCertificate()

        assertEquals("ana", imported.alias)
        assertEquals("RUIZ ANA - 12345678Z", imported.commonName)
        assertEquals("ANA", imported.name)
        assertEquals("RUIZ", imported.surname)
        // 12345678Z appears both in the CN and after the IDCES- prefix of SERIALNUMBER.
        assertEquals("12345678Z", imported.document)
        assertEquals("AC TEST USUARIOS", imported.issuer)
        assertEquals(SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(notAfter), imported.expirationDate)
        assertEquals("ana@example.com", imported.email)
        assertEquals("10", imported.serialNumber)
        // Only the length is checked, because the hash depends on the random key.
        assertEquals(64, imported.hash.length)
        assertEquals("UNDEFINED", imported.state)
    }

    /** The viewer shows the MRZ the card's DG1 holds as its three 30-character lines. */
    @Test
    fun dg1MrzSplitsIntoItsThreeLines() {
        val lines = listOf("I<UTOD231458907<<<<<<<<<<<<<<<", "7408122F1204159UTO<<<<<<<<<<<6", "ERIKSSON<<ANNA<MARIA<<<<<<<<<<")
        // Three 30-character lines, 90 characters in all, are appended after five header bytes as
        // the DG1 content.
        val dg1 = byteArrayOf(0x61, 0x5D, 0x5F, 0x1F, 0x5A) + lines.joinToString("").toByteArray()

        // Mrz's string form is expected to be the lines run together, which chunked() cuts back
        // into the same three strings.
        assertEquals(lines, Mrz(dg1).toString().chunked().map { it.toString() })
    }
}
