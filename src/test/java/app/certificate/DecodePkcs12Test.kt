/*
 * Checks that decodePkcs12Continuation opens a PKCS#12 reached through a content URI only with its
 * own password. A self-signed RSA key entry is packed with PkiUtils.exportPkcs12 and served by
 * Robolectric's shadow content resolver. It is then decoded twice. The wrong password gives a
 * failed Result holding KeyStoreLoadException. The right one gives exactly one entry, whose alias
 * is the certificate serial in decimal.
 */
package app.certificate

import android.app.Application
import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.certs.PkiUtils
import crypto.signing.KeyStoreLoadException
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date

/** The .p12 chosen for an import is opened with its password: a wrong one is refused. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DecodePkcs12Test {
    @Test
    fun wrongPasswordRefusedRightOneGivesTheKeyEntryUnderItsSerial() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        val name = X500Name("CN=RUIZ ANA - 12345678Z, C=ES")
        val cert = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(name, BigInteger.valueOf(4242), Date(), Date(System.currentTimeMillis() + 86_400_000L), name, keyPair.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        )
        val p12 = PkiUtils.exportPkcs12(KeyStore.PrivateKeyEntry(keyPair.private, arrayOf(cert)), "s3cret".toCharArray())
        val uri = "content://picked/ana.p12"
        // The supplier builds a new stream on each call, so both decodes below read the archive
        // from its first byte.
        shadowOf(context.contentResolver).registerInputStreamSupplier(Uri.parse(uri)) { p12.inputStream() }

        // decodePkcs12Continuation is called on the flow builder's collector and emits one Result.
        // first() takes that Result, so a failure arrives as a value and is not thrown.
        val refused = flow { decodePkcs12Continuation(uri, "wrong", context.contentResolver) }.first()
        assertTrue(refused.exceptionOrNull() is KeyStoreLoadException)

        val parsed = flow { decodePkcs12Continuation(uri, "s3cret", context.contentResolver) }.first().getOrThrow()
        // single() also fails the test if the archive yields more than one entry.
        assertEquals("4242", parsed.entries.single().alias)
        assertEquals(cert, parsed.entries.single().privateKeyEntry.certificate)
    }
}
