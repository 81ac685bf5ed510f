/*
 * Signs files through FileSignViewModel using a real keystore entry, Room databases, and documents
 * served by a test ContentProvider. The test installs a self-signed RSA certificate in the
 * keystore and a matching ACTIVE row in the database. A REVOKED row is stored beside it, and the
 * test expects only the ACTIVE one to be loaded. Each sign call registers a file's bytes with the
 * content resolver and points NavigationRouter.defaultParams at it. It clears signedFile first, so
 * that waitFor sees only the new result. A PDF is expected to come back PAdES-signed, a text file
 * as a detached CAdES .csig, and an unreadable PDF as an error with no file.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.content.Context
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.certificate.CertificateCryptoRepositoryImpl
import app.certificate.FileSignerRepositoryImpl
import app.certstore.AlertStore
import app.certstore.ImportedCertificatesRepositoryImpl
import app.database.crypto.AndroidKeyStoreStandIn
import app.model.CertificateStatus
import app.onboarding.CertRequestTimerState
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import logging.CrashLogger
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.math.BigInteger
import java.net.URL
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Date

/** Signing a file from the view model of FileSignActivity. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileSignViewModelTest {
    /** The system picker's documents (test side): name and type of content://picked/name; the bytes are registered with the resolver. */
    class Picked : ContentProvider() {
        override fun onCreate() = true
        /**
         * The type comes from the text after the last dot of the path. For example, "contract.pdf"
         * gives "pdf", then "application/pdf" through the mapping added in setUp.
         */
        override fun getType(uri: Uri) = MimeTypeMap.getSingleton().getMimeTypeFromExtension(uri.lastPathSegment!!.substringAfterLast('.'))
        /**
         * Projection, selection and sort are ignored. Every query returns a single row whose
         * display name is the last path segment.
         */
        override fun query(uri: Uri, p: Array<out String>?, s: String?, a: Array<out String>?, o: String?): Cursor =
            MatrixCursor(arrayOf(OpenableColumns.DISPLAY_NAME)).apply { addRow(arrayOf(uri.lastPathSegment)) }
        override fun insert(uri: Uri, values: ContentValues?) = null
        override fun delete(uri: Uri, s: String?, a: Array<out String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<out String>?) = 0
    }

    /**
     * The databases are built without allowMainThreadQueries, so their queries must run off the
     * main thread.
     */
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val requests = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()
    private val imported = Room.inMemoryDatabaseBuilder(context, ImportedCertificatesDatabase::class.java).build()
    private val server = StandInServer().start()

    @Before
    fun setUp() {
        // AndroidKeyStoreStandIn is installed before any keystore access made by
        // CertificateCryptoRepositoryImpl.
        AndroidKeyStoreStandIn.install()
        Robolectric.setupContentProvider(Picked::class.java, "picked")
        // Only these two extensions get MIME types here, which getType relies on for the files
        // used below.
        shadowOf(MimeTypeMap.getSingleton()).apply {
            addExtensionMimeTypeMapping("pdf", "application/pdf")
            addExtensionMimeTypeMapping("txt", "text/plain")
        }
    }

    @After
    fun close() {
        // The server is closed along with the databases, since it was started when the test
        // instance was built.
        requests.close(); imported.close(); server.close()
    }

    /** Runs the main looper (where the app's observe delivers results) until the condition holds. */
    private fun waitFor(what: String, condition: () -> Boolean) {
        // The deadline is 20 s. check throws IllegalStateException naming what was awaited once
        // the time has passed and the condition still fails.
        val end = System.currentTimeMillis() + 20_000
        while (!condition()) {
            shadowOf(Looper.getMainLooper()).idle()
            check(System.currentTimeMillis() < end) { "timed out waiting for $what" }
            Thread.sleep(20)
        }
    }

    @Test
    fun pdfGetsPadesOtherFilesDetachedCadesAndABrokenPdfAnError() = runBlocking<Unit> {
        // An installed certificate: its key entry in the app's keystore, its row in the database.
        val keyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
        // Subject and issuer share this name, so the certificate is self-signed.
        val name = X500Name("CN=RUIZ ANA - 12345678Z, C=ES")
        // The certificate has serial 10 and is valid from now until 86,400,000 ms later, which is
        // 24 hours.
        val cert = JcaX509CertificateConverter().getCertificate(
            JcaX509v3CertificateBuilder(name, BigInteger.TEN, Date(), Date(System.currentTimeMillis() + 86_400_000L), name, keyPair.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keyPair.private))
        )
        val crypto = CertificateCryptoRepositoryImpl(RemoteConfigHolder, AlertStore(context, ErrorLogger()), context, ErrorLogger(), CertificateRequestDBDataSource(requests))
        assertTrue(crypto.saveFnmtEntries(listOf(FNMTCertEntry(KeyStore.PrivateKeyEntry(keyPair.private, arrayOf(cert)), "10", CertificateStatus.ACTIVE))).isSuccess)
        val repository = ImportedCertificatesRepositoryImpl(imported)
        repository.store(ImportedCertificate(alias = "10", name = "ANA", issuer = "Test CA", state = "ACTIVE", hash = "h10"), ImportedCertificate(alias = "9", issuer = "Test CA", state = "REVOKED", hash = "h9")).first()

        val viewModel = FileSignViewModel(repository, FileSignerRepositoryImpl(CrashLogger(), context), crypto, CertRequestManager(),
            CertRequestTimerState(context, RemoteConfigHolder, null), RemoteConfigHolder)
        viewModel.loadActiveCertificates()
        // Loading completes on the main looper, so the test waits for the list before reading it.
        waitFor("the active certificates") { viewModel.getImportedCertificates().isNotEmpty() }
        // single() enforces that only the ACTIVE certificate was loaded and the REVOKED alias "9"
        // was left out.
        val chosen = viewModel.getImportedCertificates().single()
        assertEquals("10", chosen.alias)

        val files = HashMap<String, ByteArray>()
        // The PDF bytes are fetched from the server's terms endpoint to get a well-formed PDF.
        files["contract.pdf"] = URL(server.apiUrl + "termsAndConditions/pdf?certificateType=PF1&requestType=F&processType=VIDEOID").readBytes()
        files["notes.txt"] = "Signed notes".toByteArray()
        files["broken.pdf"] = "not a PDF".toByteArray()
        fun sign(file: String) {
            // Each open gets a fresh stream from the map. getValue throws if a name was never
            // added.
            shadowOf(context.contentResolver).registerInputStreamSupplier(Uri.parse("content://picked/$file")) { files.getValue(file).inputStream() }
            // Without this reset, waitFor would return at once with the previous file's result.
            NavigationRouter.defaultParams.signedFile = null
            NavigationRouter.defaultParams.filePath = "content://picked/$file"
            viewModel.saveCertificate(chosen, context.contentResolver, NavigationRouter())
        }

        sign("contract.pdf")
        waitFor("the signed PDF") { NavigationRouter.defaultParams.signedFile != null }
        val pdf = NavigationRouter.defaultParams.signedFile!!
        assertEquals("contract_SIGNED.pdf", pdf.name)
        // ISO_8859_1 maps each byte to one character, so the byte-level "/ByteRange" marker of a
        // PDF signature can be searched as text.
        assertTrue(String(pdf.readBytes(), Charsets.ISO_8859_1).contains("/ByteRange"))

        sign("notes.txt")
        waitFor("the CAdES signature") { NavigationRouter.defaultParams.signedFile != null }
        val csig = NavigationRouter.defaultParams.signedFile!!
        // A non-PDF keeps its full name and gains ".csig", while a PDF gets "_SIGNED" before its
        // extension.
        assertEquals("notes.txt.csig", csig.name)
        val signature = CMSSignedData(csig.readBytes())
        assertTrue(signature.isDetachedSignature)
        // The signer identifier's serial must match the installed certificate's serial, which is
        // 10.
        assertEquals(cert.serialNumber, signature.signerInfos.signers.single().sid.serialNumber)

        // A file the signer can't read: no signed file, the busy state ends and the error dialog shows.
        sign("broken.pdf")
        waitFor("the error dialog") { viewModel.getError() != null }
        // The failed signing leaves signedFile at the null set by sign(), and the error carries
        // the common error title.
        assertEquals(null, NavigationRouter.defaultParams.signedFile)
        assertFalse(viewModel.hasError())
        assertEquals(R.string.common_error_view_title, viewModel.getError()!!.errorTitle)
    }
}
