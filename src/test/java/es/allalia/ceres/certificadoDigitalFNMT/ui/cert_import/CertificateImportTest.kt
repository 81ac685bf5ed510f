package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import

import android.app.Application
import android.net.Uri
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.certificate.CertificateCryptoRepositoryImpl
import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import app.certs.PkiUtils
import app.certstore.AlertStore
import app.certstore.ImportedCertificatesRepositoryImpl
import app.database.crypto.AndroidKeyStoreStandIn
import app.model.CertificateStatus
import app.quavinor.RequestFlowKit
import app.quavinor.waitUntil
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.Base64Decoder
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.security.KeyStore

/**
 * The certificate import from its view model: a .p12 and its
 * password, the revocation check by OCSP, then the certificate kept in the app's keystore and the
 * imported-certificates database; a revoked one raises the warning.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificateImportTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun p12IsCheckedThenStoredAndARevokedOneWarns() = runBlocking<Unit> {
        AndroidKeyStoreStandIn.install()
        // use stops the server when the block ends, also when an assertion throws.
        StandInServer().start().use { server ->
            val kit = RequestFlowKit(context)
            val imported = Room.inMemoryDatabaseBuilder(context, ImportedCertificatesDatabase::class.java).build()
            RemoteConfigHolder.fetchConfig({}, {})
            // first() takes the flow's first emission and getOrThrow fails the test on an error
            // result.
            val keys = generateKeyPairCoroutine(CertificateRequest(dni = "12345678Z", lastName = "GARCIA", email = "", associatedEmail = false,
                address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "", algorithm = "RSA",
                validSince = "", validUntil = "")).first().getOrThrow()
            val csr = PKCS10CertificationRequest(Base64Decoder.decode(generateCSR(keys).first().getOrThrow()))
            val cert = server.ca.issue(csr, X500Name("CN=GARCIA ANA - 12345678Z"), null, false, "${server.apiUrl}ocsp")
            // The chain is the user certificate followed by the CA's users certificate, exported
            // under s3cret, the password later given to importCertificate.
            val p12 = PkiUtils.exportPkcs12(KeyStore.PrivateKeyEntry(keys.keyPair.private, arrayOf(cert, server.ca.users)), "s3cret".toCharArray())
            shadowOf(context.contentResolver).registerInputStreamSupplier(Uri.parse("content://picked/ana.p12")) { p12.inputStream() }
            val crypto = CertificateCryptoRepositoryImpl(RemoteConfigHolder, AlertStore(context, ErrorLogger()), context, ErrorLogger(),
                CertificateRequestDBDataSource(kit.db))
            val importedRepository = ImportedCertificatesRepositoryImpl(imported)
            val viewModel = EldaRenViewModel(CertRequestManager(), crypto, kit.remote, importedRepository, RemoteConfigHolder)

            viewModel.importCertificate(context.contentResolver, "content://picked/ana.p12", "s3cret")
            // The import finishes asynchronously; waitUntil polls until loading has stopped and a
            // certificate is listed.
            waitUntil { !viewModel.isLoading() && viewModel.getCertificates().isNotEmpty() }
            assertEquals(CertificateStatus.ACTIVE, viewModel.getCertificates().single().state)
            assertTrue(!viewModel.showFnmtWarning.value)

            viewModel.onContinue()
            // The stores are read only once the password dialog shows.
            waitUntil { viewModel.isPassDialogVisible() }
            val stored = importedRepository.getStoredCertificates().getOrThrow().single()
            // The stored serial is the decimal string of the certificate's BigInteger serial.
            assertEquals(cert.serialNumber.toString(), stored.serialNumber)
            assertEquals(cert, crypto.getEntry(stored.alias).getOrThrow().certificate)

            // Revoking changes only the CA's OCSP answer; the same file, imported again, must now
            // come back REVOKED.
            server.ca.revoke(cert.serialNumber)
            viewModel.importCertificate(context.contentResolver, "content://picked/ana.p12", "s3cret")
            waitUntil { viewModel.showFnmtWarning.value }
            assertEquals(CertificateStatus.REVOKED, viewModel.getCertificates().single().state)
            imported.close()
            kit.close()
        }
    }
}
