/*
 * Checks the device side of a download, starting from a request and the key pair generated for it.
 * generateP12Continuation turns the returned PKCS#7 into a password-protected PKCS#12, and
 * CertificateCryptoRepositoryImpl saves, reloads and deletes that entry in its key store. The test
 * builds the PKCS#7 itself from a self-signed certificate over the request's public key, so no
 * server is involved. The Room database lives in memory and is closed after each test.
 */
package app.certificate

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.certstore.AlertStore
import app.database.crypto.AndroidKeyStoreStandIn
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.Base64Decoder
import cert.request.datasource.CertificateRequestDBDataSource
import crypto.signing.SigningFailureException
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.FNMTCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyStore
import java.util.Date

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificateCryptoRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    /**
     * In memory, so each test instance starts with no stored requests.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()

    /**
     * Runs before every test, ahead of any repository use of the key store.
     */
    @Before
    fun installKeyStore() = AndroidKeyStoreStandIn.install()

    @After
    fun close() = db.close()

    /**
     * Each call makes a new repository over the same context and database.
     */
    private fun repository() = CertificateCryptoRepositoryImpl(
        RemoteConfigHolder, AlertStore(context, ErrorLogger()), context, ErrorLogger(), CertificateRequestDBDataSource(db)
    )

    /** The issued certificate for the request's key, in the PKCS#7 the download returns (test side). */
    private fun downloadedP7(keyPair: KeyPair): String {
        // Subject and issuer are the same name, so the certificate is self-signed with the
        // request's own key.
        val name = X500Name("CN=RUIZ ANA - 12345678Z, C=ES")
        // Serial 10, valid from now for 86,400,000 ms, which is one day.
        val holder = JcaX509v3CertificateBuilder(name, BigInteger.TEN, Date(), Date(System.currentTimeMillis() + 86_400_000L), name, keyPair.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        val cert = JcaX509CertificateConverter().getCertificate(holder)
        // A certs-only CMS with empty content and no signers, holding just this certificate,
        // Base64-encoded.
        return Base64Decoder.encode(CMSSignedDataGenerator().apply { addCertificates(JcaCertStore(listOf(cert))) }
            .generate(CMSProcessableByteArray(ByteArray(0))).encoded)
    }

    @Test
    fun downloadedCertificateBecomesPkcs12AndIsKeptInTheLocalKeyStore() = runBlocking<Unit> {
        // Only identity fields and the RSA algorithm are filled; the address fields are empty.
        val request = CertificateRequest(
            dni = "12345678Z", lastName = "Ruiz", email = "ana@correo.es", associatedEmail = false, address = "", city = "",
            province = "", country = "", postalCode = "", phoneNumber = "", algorithm = "RSA", validSince = "", validUntil = ""
        )
        // The key pair made on the device when the request was sent, its PKCS#8 stored encrypted.
        val made = generateKeyPairCoroutine(request).first().getOrThrow()
        val downloaded = made.certificateRequestData.copy(downloadedP7 = downloadedP7(made.keyPair))
        val repository = repository()

        // first() takes the first Result emitted in the flow builder, and getOrThrow fails the
        // test if that Result is a failure.
        val certificate: FNMTCertificate = flow { generateP12Continuation(downloaded, repository, "s3cret") }.first().getOrThrow()
        val opened = KeyStore.getInstance("PKCS12").apply { load(certificate.pkcs12.inputStream(), "s3cret".toCharArray()) }
        // The first alias must hold a key entry, not just a certificate.
        assertTrue(opened.isKeyEntry(opened.aliases().nextElement()))
        // Equal encodings show that the PKCS#12 carries the very key generated with the request.
        assertArrayEquals(made.keyPair.private.encoded, certificate.privateKeyEntry.privateKey.encoded)

        // Stored under the alias the certificate came with, which the later reads and the delete
        // reuse.
        assertTrue(repository.saveFnmtEntries(listOf(FNMTCertEntry(certificate.privateKeyEntry, certificate.alias))).isSuccess)
        // A new repository reads the same stored keystore file back.
        val kept = repository().getEntry(certificate.alias).getOrThrow()
        assertArrayEquals(made.keyPair.private.encoded, kept.privateKey.encoded)

        // After deletion, reading the alias fails with SigningFailureException instead of giving
        // an entry.
        assertTrue(repository.deleteEntry(certificate.alias).isSuccess)
        assertTrue(repository.getEntry(certificate.alias).exceptionOrNull() is SigningFailureException)
    }
}
