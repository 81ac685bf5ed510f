/*
 * Covers the key and certificate helpers used by requests and imports. generateKeyPairCoroutine
 * builds a key pair and the request data, including a Base64 password-encrypted PKCS#8 and its
 * CRC32. generateCSR turns that result into a Base64 PKCS#10 request. exportPkcs12 and
 * decodePkcs12Continuation round-trip a key entry through a file. parseCertificates reads both a
 * PKCS#7 bundle and a bare X.509. Flow results are taken with first() and unwrapped with
 * getOrThrow, so a failure fails the test with its own exception.
 */
package app.certs

import android.content.Context
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.certificate.decodePkcs12Continuation
import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import app.utils.Base64Decoder
import crypto.signing.KeyStoreLoadException
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.ParsedEntries
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.pkcs.EncryptedPrivateKeyInfo
import org.bouncycastle.asn1.pkcs.PKCS12PBEParams
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.X509v3CertificateBuilder
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.File
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.cert.CertificateException
import java.security.cert.X509Certificate
import java.util.Date
import java.util.zip.CRC32

@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class PkiTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Only dni is later checked, in the certificateRequestData of the result. The empty fields
     * just fill the constructor.
     */
    private fun request() = CertificateRequest(
        dni = "12345678Z", lastName = "ESPAÑOL", email = "a@b.example", associatedEmail = false,
        address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
        algorithm = "RSA", validSince = "", validUntil = ""
    )

    /** A certificate for the key, as the issuer would send it (test side). */
    private fun certificateFor(keyPair: KeyPair): X509Certificate {
        // Issuer and subject are the same name, so the certificate is self-signed with serial 4242
        // and is valid for one day.
        val name = X500Name("CN=ESPAÑOL ESPAÑOL JUAN - 12345678Z, C=ES")
        val builder: X509v3CertificateBuilder = JcaX509v3CertificateBuilder(
            name, BigInteger.valueOf(4242), Date(), Date(System.currentTimeMillis() + 86_400_000L), name, keyPair.public
        )
        val holder = builder.build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        return JcaX509CertificateConverter().getCertificate(holder)
    }

    /**
     * Lets non-suspending tests decode a file. Uri.fromFile gives a file: URI, which
     * decodePkcs12Continuation reads, unlike signFile.
     */
    private fun decode(file: File, password: String): Result<ParsedEntries> = runBlocking {
        flow { decodePkcs12Continuation(Uri.fromFile(file).toString(), password, context.contentResolver) }.first()
    }

    @Test
    fun keyPairAndCsrAreMadeForTheRequest() = runBlocking {
        val made = generateKeyPairCoroutine(request()).first().getOrThrow()
        val keyPair = made.keyPair
        assertEquals("12345678Z", made.certificateRequestData.dni)

        // The stored PKCS#8 opens with its password back to the same private key, and its CRC is kept.
        val p8 = Base64Decoder.decode(made.certificateRequestData.privateP8)
        val key = PkiUtils.decryptPrivateKey(p8, "KEY_PASSWORD_PLACEHOLDER".toCharArray(), null)
        // Equal PKCS#8 encodings show that decryption gives back exactly the generated private
        // key.
        assertArrayEquals(keyPair.private.encoded, key.encoded)
        assertTrue(PkiUtils.isMatchingKeyPair(key, keyPair.public))
        // The CRC is the decimal CRC32 of the decrypted-from Base64 bytes, not of the Base64 text.
        assertEquals(CRC32().apply { update(p8) }.value.toString(), made.certificateRequestData.privateP8CRC)
        assertTrue(runCatching { PkiUtils.decryptPrivateKey(p8, "wrong".toCharArray(), null) }.isFailure)
        // Its key, and one PkiUtils encrypts itself, are derived from the password over 10000 iterations.
        for (encrypted in listOf(p8, PkiUtils.encryptPrivateKey(keyPair.private, "pw".toCharArray(), null))) {
            // The encryption algorithm's parameters parse as PKCS12PBEParams, which hold the salt
            // and the iteration count.
            val params = EncryptedPrivateKeyInfo.getInstance(encrypted).encryptionAlgorithm.parameters
            assertEquals(10000, PKCS12PBEParams.getInstance(params).iterations.toInt())
        }

        // The CSR carries the public key and is signed with the private one.
        val csr = JcaPKCS10CertificationRequest(Base64Decoder.decode(generateCSR(made).first().getOrThrow()))
        assertEquals(keyPair.public, csr.publicKey)
        // A valid signature under the public key shows the CSR was signed with the matching
        // private key.
        assertTrue(csr.isSignatureValid(JcaContentVerifierProviderBuilder().build(keyPair.public)))
    }

    @Test
    fun pkcs12IsExportedAndReadBack() {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val cert = certificateFor(keyPair)
        val p12 = PkiUtils.exportPkcs12(KeyStore.PrivateKeyEntry(keyPair.private, arrayOf(cert)), "s3cret".toCharArray())
        val file = File(context.cacheDir, "cert.p12").apply { writeBytes(p12) }

        val parsed = decode(file, "s3cret").getOrThrow()
        // certificateBytes are the file's bytes unchanged, not a re-encoding.
        assertArrayEquals(p12, parsed.certificateBytes)
        val entry = parsed.entries.single()
        // The alias is the certificate's serial 4242 in decimal.
        assertEquals("4242", entry.alias)
        assertEquals(cert, entry.privateKeyEntry.certificate)
        assertArrayEquals(keyPair.private.encoded, entry.privateKeyEntry.privateKey.encoded)

        // A wrong password and a file that is no PKCS#12 both fail as KeyStoreLoadException.
        assertTrue(decode(file, "wrong").exceptionOrNull() is KeyStoreLoadException)
        // 64 bytes counting 0 to 63, which are no PKCS#12. This fails with the same exception type
        // as a wrong password, so the two cannot be told apart by type.
        val junk = File(context.cacheDir, "junk.p12").apply { writeBytes(ByteArray(64) { it.toByte() }) }
        assertTrue(decode(junk, "s3cret").exceptionOrNull() is KeyStoreLoadException)
    }

    @Test
    fun downloadedCertificatesAreParsed() {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val cert = certificateFor(keyPair)
        // A PKCS#7 SignedData holding the certificate, as the download returns it, and a bare X.509.
        val p7 = CMSSignedDataGenerator().apply { addCertificates(JcaCertStore(listOf(cert))) }
            .generate(CMSProcessableByteArray(ByteArray(0))).encoded
        assertEquals(listOf(cert), PkiUtils.parseCertificates(p7).toList())
        assertEquals(listOf(cert), PkiUtils.parseCertificates(cert.encoded).toList())
        // Ten zero bytes fail with CertificateException rather than giving an empty list.
        assertTrue(runCatching { PkiUtils.parseCertificates(ByteArray(10)) }.exceptionOrNull() is CertificateException)
    }
}
