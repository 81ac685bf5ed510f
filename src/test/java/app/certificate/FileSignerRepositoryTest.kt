package app.certificate

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.MatrixCursor
import android.net.Uri
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.test.core.app.ApplicationProvider
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.CrashLogger
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import uri.InvalidUriException
import java.io.File
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date

/** Picked documents, as a document provider names and types them (test side). */
class PickedDocuments : ContentProvider() {
    override fun onCreate() = true
    override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
        MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
    /**
     * Only a ".pdf" suffix reports application/pdf; everything else is text/plain. The !! throws
     * for a URI with no path segment.
     */
    override fun getType(uri: Uri) = if (uri.lastPathSegment!!.endsWith(".pdf")) "application/pdf" else "text/plain"
    /**
     * Writes are not supported: insert returns null, and delete and update report 0 rows.
     */
    override fun insert(uri: Uri, values: ContentValues?): Uri? = null
    override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
    override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
}

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSignerRepositoryTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * A fresh 2048-bit RSA key with a self-signed certificate, serial 1, valid for one day (86 400
     * 000 ms).
     */
    private fun entry(): KeyStore.PrivateKeyEntry {
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
        val name = X500Name("CN=RUIZ ANA - 12345678Z, C=ES")
        val holder = JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(), Date(System.currentTimeMillis() + 86_400_000L), name, keyPair.public)
            .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        return KeyStore.PrivateKeyEntry(keyPair.private, arrayOf(JcaX509CertificateConverter().getCertificate(holder)))
    }

    /** A one-page PDF with a correct cross-reference table. */
    private fun pdf(): ByteArray {
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 200 200] >>"
        )
        val out = StringBuilder("%PDF-1.4\n")
        // Each offset is out.length taken before that object is appended, so it points at "N 0
        // obj". The first object starts at 9, the length of "%PDF-1.4\n".
        val offsets = objects.mapIndexed { i, body -> out.length.also { out.append("${i + 1} 0 obj\n$body\nendobj\n") } }
        // The byte position of the xref keyword, written after startxref in the trailer.
        val xref = out.length
        // "0 4" announces four entries: the free entry for object 0 plus the three objects.
        out.append("xref\n0 4\n0000000000 65535 f \n")
        // Every entry must be exactly 20 bytes. Offset 9 becomes "0000000009 00000 n \n".
        offsets.forEach { out.append(String.format("%010d 00000 n \n", it)) }
        // /Size 4 matches the xref count, and /Root names object 1, the catalog.
        out.append("trailer\n<< /Size 4 /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n")
        // ISO-8859-1 keeps one byte per character, so the offsets counted in characters stay
        // correct in bytes.
        return out.toString().toByteArray(Charsets.ISO_8859_1)
    }

    @Test
    fun pdfGetsPadesAndOtherFilesDetachedCades() = runBlocking<Unit> {
        // Binds authority "picked" to PickedDocuments, so names and types for these URIs come from
        // it.
        Robolectric.setupContentProvider(PickedDocuments::class.java, "picked")
        // The shadow MimeTypeMap holds only the extensions added here and on the next line.
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("pdf", "application/pdf")
        shadowOf(MimeTypeMap.getSingleton()).addExtensionMimeTypeMapping("txt", "text/plain")
        val resolver = shadowOf(context.contentResolver)
        // registerInputStream keeps one stream instance, so each URI here can be read only once.
        resolver.registerInputStream(Uri.parse("content://picked/contract.pdf"), pdf().inputStream())
        resolver.registerInputStream(Uri.parse("content://picked/note.txt"), "signed text".byteInputStream())
        val signer = FileSignerRepositoryImpl(CrashLogger(), context)
        val entry = entry()

        val signedPdf = signer.signFile("content://picked/contract.pdf", context.contentResolver, entry).first().getOrThrow()
        assertEquals("contract_SIGNED.pdf", signedPdf.name)
        assertTrue(String(signedPdf.readBytes(), Charsets.ISO_8859_1).contains("/ByteRange"))

        val signedText = signer.signFile("content://picked/note.txt", context.contentResolver, entry).first().getOrThrow()
        assertEquals("note.txt.csig", signedText.name)
        val cms = CMSSignedData(signedText.readBytes())
        // A null signedContent means the signature is detached: the text is not embedded in the
        // CMS.
        assertNull(cms.signedContent)
        // getMatches(null) returns every certificate, and exactly one is expected: the signer's
        // own.
        assertTrue(cms.certificates.getMatches(null).single().encoded.contentEquals(entry.certificate.encoded))

        // A path that is no content uri names no file.
        val plain = File(context.filesDir, "note.txt").apply { writeText("signed text") }.toURI().toString()
        assertTrue(signer.signFile(plain, context.contentResolver, entry).first().exceptionOrNull() is InvalidUriException)
    }
}
