/*
 * Runs a certificate install end to end in one runBlocking test, and opens the install's screens
 * in CertificatesListActivity in two more. RequestFlowKit supplies a request the server has
 * issued, with its store, remote and router; the downloaded PKCS#7 is saved on the request before
 * the view model reads it. retrieveCertificate hands back a MelsaVioViewModel whose companion
 * holds the built file, and only then does installCertificate write to Downloads, the keystore and
 * the database.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert

import android.app.Application
import android.provider.MediaStore
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.certificate.CertificateCryptoRepositoryImpl
import app.certstore.AlertStore
import app.certstore.ImportedCertificatesRepositoryImpl
import app.database.crypto.AndroidKeyStoreStandIn
import app.melsavio.job.MelsaVioViewModel
import app.onboarding.NavigationRouter
import app.quavinor.RequestFlowKit
import app.quavinor.waitUntil
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import start.Screens
import app.navigation.AppScreen
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity
import java.security.KeyStore

/**
 * The certificate install from its view model: a request
 * issued and downloaded from the server stand-in, its PKCS#12 built with the chosen password for
 * Android's installer, then saved to Downloads, kept in the app's keystore and the database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InstallCertificateTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()

    @Test
    fun downloadedCertificateIsBuiltSavedAndStored() = runBlocking<Unit> {
        // Installed before anything below is built.
        AndroidKeyStoreStandIn.install()
        StandInServer().start().use { server ->
            val kit = RequestFlowKit(context)
            val keys = kit.issuedRequest(server)
            val request = keys.certificateRequestData
            // The server date's textCondition and operationDate feed the download; first() waits
            // for the single result and getOrThrow fails the test on an error.
            val date = kit.remote.getServerDate().first().getOrThrow()
            kit.store.saveCertRequest(request.copy(downloadedP7 = kit.remote.download(request, date.textCondition, date.operationDate).first().getOrThrow())).first()

            // A fresh in-memory database, so the single() below sees only the row this install
            // writes.
            val imported = Room.inMemoryDatabaseBuilder(context, ImportedCertificatesDatabase::class.java).build()
            val crypto = CertificateCryptoRepositoryImpl(RemoteConfigHolder, AlertStore(context, ErrorLogger()), context, ErrorLogger(),
                CertificateRequestDBDataSource(kit.db))
            val repository = ImportedCertificatesRepositoryImpl(imported)
            val viewModel = InstallCertificateViewModel(kit.store, crypto, CertRequestManager(), repository, kit.router, ErrorLogger())
            // Set before retrieveCertificate, which is the view model call that follows and works
            // on the request id and password given here.
            NavigationRouter.defaultParams.certId = request.id
            NavigationRouter.defaultParams.certificateInstallPassword = "s3cret"
            var installer: MelsaVioViewModel? = null
            // The callback may come later; waitUntil polls until it has run.
            viewModel.retrieveCertificate { installer = it }
            waitUntil { installer != null }
            // Loading with the same password checks how the PKCS#12 was protected: KeyStore.load
            // throws if the password does not match.
            val p12 = KeyStore.getInstance("PKCS12").apply { load(MelsaVioViewModel.file!!.pkcs12.inputStream(), "s3cret".toCharArray()) }
            // The first alias's certificate carries the key pair made for the request, so the
            // built file holds the issued certificate.
            assertEquals(keys.keyPair.public, p12.getCertificate(p12.aliases().nextElement()).publicKey)

            viewModel.installCertificate(context.contentResolver, context)
            waitUntil { viewModel.isFinished() }
            // single() asserts the install made exactly one content resolver insert.
            val download = shadowOf(context.contentResolver).insertStatements.single()
            assertEquals(MediaStore.Downloads.EXTERNAL_CONTENT_URI, download.uri)
            // The file's name in Downloads is its alias plus ".p12".
            assertEquals(MelsaVioViewModel.file!!.alias + ".p12", download.contentValues.getAsString(MediaStore.Downloads.DISPLAY_NAME))
            assertNotNull(MelsaVioViewModel.downloadUri)
            val stored = repository.getStoredCertificates().getOrThrow().single()
            // The keystore entry under the stored row's alias carries the same public key as the
            // request's key pair.
            assertEquals(keys.keyPair.public, crypto.getEntry(stored.alias).getOrThrow().certificate.publicKey)
            imported.close()
            kit.close()
        }
    }

    /** The certificates' activity with the install's password screen open. */
    private fun atThePasswordScreen() = Robolectric.buildActivity(CertificatesListActivity::class.java).setup().get()
        .also { it.navigatorManager.navigate(AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE) }

    /** The install's password screen from the certificates' activity: passwords that differ show their error. */
    @Test
    @Config(application = FnmtCertrequestApp::class)
    fun passwordsThatDifferShowTheirError() {
        val screen = Screens(atThePasswordScreen())
        // Fields are filled in tree order, password then confirmation; the two differ only in
        // their last character.
        screen.type("s3cret", "s3cre7")
        screen.tap(context.getString(R.string.cert_download_create_pass_create_button))
        assertTrue(context.getString(R.string.cert_download_create_pass_not_matching_error) in screen.texts())
    }

    /** The install's info screen: its back returns to the password screen. */
    @Test
    @Config(application = FnmtCertrequestApp::class)
    fun theInstallInfosBackReturnsToThePassword() {
        val activity = atThePasswordScreen()
        val screen = Screens(activity)
        // The info screen goes on top of the password screen, and settling lets its content
        // compose before the back tap.
        activity.navigatorManager.navigate(AppScreen.CertificateFlow.InstallCertificateInfoScreen.INSTANCE)
        screen.settle()
        screen.tap(context.getString(R.string.accesibility_button_back))
        // The install screens sit on cardNavController, so the back pops to the password route
        // there.
        assertEquals("insertCertificatePassword", activity.navigatorManager.cardNavController!!.currentDestination!!.route)
    }
}
