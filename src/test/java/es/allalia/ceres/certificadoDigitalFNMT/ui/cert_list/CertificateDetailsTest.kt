/*
 * Runs CertificatesListActivity inside the real application against a StandInServer, with
 * connectivity reporting a validated internet network. The first test stores two requests through
 * the app's graph, opens the one pending validation to find its delete action, then the one ready
 * to download, whose download fails, and drives the detail's retry through its view model. The
 * second issues a certificate from the server's CA, saves it in the crypto repository and, marked
 * ACTIVE, in the imported-certificates repository, then revokes it at the CA. The list must show
 * it revoked, its detail its usages, and deleting it must empty the store.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.dnie.util.DocumentHelpers.Companion.toImportedCertificate
import app.injection.ServiceComponent
import app.model.CertificateStatus
import app.quavinor.waitUntil
import app.remote.flows.RemoteConfigHolder
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificateDetailsViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import standin.StandInServer
import start.Screens
import java.security.KeyPairGenerator
import java.security.KeyStore

/**
 * The certificate detail from the certificates list: a stored request's or an imported certificate's detail offers the action of its
 * status; on the way, the list's revocation check flags an imported certificate that the CA has revoked.
 */
@RunWith(RobolectricTestRunner::class)
class CertificateDetailsTest {
    private val app = ApplicationProvider.getApplicationContext<FnmtCertrequestApp>()
    /**
     * A getter, so each use reads the component from the application; the cast fails if the
     * generated component is not a ServiceComponent.
     */
    private val component get() = app.generatedComponent() as ServiceComponent

    /**
     * Gives the active network INTERNET and VALIDATED capabilities, so connectivity checks see a
     * working connection.
     */
    private fun online() {
        val manager = app.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
    }

    /**
     * Saves through the app's own request source; first() waits for the save's first emission, so
     * the row exists before the list opens.
     */
    private fun stored(id: Long, dni: String, status: String) = runBlocking {
        component.provideCertRequestSource().saveCertRequest(CertificateRequest(id = id, dni = dni, lastName = "GARCIA",
            email = "ana@mail.example", associatedEmail = true, address = "", city = "", province = "", country = "", postalCode = "",
            phoneNumber = "", algorithm = "RSA", validSince = "", validUntil = "", requestStatus = status)).first()
    }

    @Test
    fun aRequestWaitingForValidationOffersItsDeletionAndAFailedDownloadsRetryReloads() {
        StandInServer().start().use {
            online()
            stored(7, "12345678Z", "PENDING_VALIDATION")
            // Ready to download but holding no key of its own: the download fails.
            stored(8, "00000000T", "DOWNLOAD_READY")

            val activity = Robolectric.buildActivity(CertificatesListActivity::class.java).setup().get()
            val screen = Screens(activity)
            // Each poll settles pending UI work, until the DNI of request 7 appears in the list.
            waitUntil { screen.settle(); "12345678Z" in screen.texts() }
            screen.tap("12345678Z")
            waitUntil { screen.settle(); app.getString(R.string.cert_list_detail_view_delete_request_button) in screen.texts() }
            // Every label and spoken description is filled: none shows a format placeholder.
            assertTrue(screen.texts().none { "%" in it })

            // Back returns from the detail to the list, where the second request is picked.
            activity.onBackPressedDispatcher.onBackPressed()
            waitUntil { screen.settle(); "00000000T" in screen.texts() }
            screen.tap("00000000T")
            val failed = app.getString(R.string.common_error_view_title)
            waitUntil { screen.settle(); failed in screen.texts() }
            // The retry that the download's error carries (the dialog's own button is set to go back to
            // the list): the detail loads again, and the download fails again.
            val details = ViewModelProvider(activity.navigatorManager.cardNavController!!.currentBackStackEntry!!)[CertificateDetailsViewModel::class.java]
            // Clearing the error and setting loading again makes the detail reload; the failure
            // title must then appear once more.
            details.setError(null)
            details.setLoadingDetail(true)
            waitUntil { screen.settle(); failed in screen.texts() }
        }
    }

    @Test
    fun anImportedCertificateRevokedAtTheCaIsFlaggedThenShownAndDeleted() = runBlocking<Unit> {
        StandInServer().start().use { server ->
            online()
            // As the start's gate does: the stand-in's own config, OCSP on.
            RemoteConfigHolder.fetchConfig({}, {})
            // A fresh 2048-bit RSA key pair; the CSR's own subject is CN=ANA, while issue is
            // handed the subject the certificate gets.
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val csr = JcaPKCS10CertificationRequestBuilder(X500Name("CN=ANA"), keys.public).build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
            val cert = server.ca.issue(csr, X500Name("CN=GARCIA ANA - 12345678Z"), null, false, "${server.apiUrl}ocsp")
            val entry = FNMTCertEntry(KeyStore.PrivateKeyEntry(keys.private, arrayOf(cert, server.ca.users)), "ana")
            ServiceComponent.provideCertificateCryptoRepository(component).saveFnmtEntries(listOf(entry)).getOrThrow()
            val certificates = ServiceComponent.provideImportedCertificatesRepository(component)
            // Stored as ACTIVE, so the revoked label seen later can only come from the list's own
            // check.
            certificates.insertCertificates(entry.copy(state = CertificateStatus.ACTIVE).toImportedCertificate()).getOrThrow()
            // Revoked after both stores hold the certificate and before the list opens.
            server.ca.revoke(cert.serialNumber)

            val activity = Robolectric.buildActivity(CertificatesListActivity::class.java,
                Intent(app, CertificatesListActivity::class.java).putExtra("showInstalled", true)).setup().get()
            val screen = Screens(activity)
            val revoked = app.getString(R.string.cert_list_item_status_revoked)
            // The list must show the revoked status label before the detail is opened from it.
            waitUntil { screen.settle(); revoked in screen.texts() }
            screen.tap(revoked)
            waitUntil { screen.settle(); app.getString(R.string.cert_list_detail_view_title_certificate_revoked_no_name) in screen.texts() }
            // The test CA's certificate signs and identifies; it has key encipherment, not data encipherment.
            val usage = app.getString(R.string.cert_list_detail_view_user_data_usage_sign) + ", " + app.getString(R.string.cert_list_detail_view_user_data_usage_id)
            // The joined usage string must appear among the screen's values; on failure, those
            // values are printed as the message.
            assertTrue(screen.values().toString(), usage in screen.values())
            screen.tap(app.getString(R.string.cert_list_detail_view_delete_expired_button))
            // The first tap opens the delete dialog, the second confirms it.
            screen.tap(app.getString(R.string.cert_list_dialgo_delete_revoked_cert_delete_button))
            // Deleting ends on the certificatesList route, and only then is the store read, which
            // must be empty.
            waitUntil { screen.settle(); activity.navigatorManager.cardNavController!!.currentDestination!!.route == "certificatesList" }
            assertEquals(emptyList<Any>(), certificates.getStoredCertificates().getOrThrow())
        }
    }
}
