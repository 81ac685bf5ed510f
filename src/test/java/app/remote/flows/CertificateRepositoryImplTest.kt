package app.remote.flows

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import androidx.test.core.app.ApplicationProvider
import api.CertificateServices
import api.RequestServices
import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import app.certs.PkiUtils
import app.model.CertificateStatus
import app.ui.error.ErrorViewModel
import app.utils.Base64Decoder
import datasource.CertificateDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
import network.errors.ConnectionException
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import java.security.KeyStore
import java.security.cert.X509Certificate

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificateRepositoryImplTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * Kept as a field so failuresComeAsTheAppsErrors can remove INTERNET from the same object the
     * connectivity shadow was given, taking the repository offline mid-test.
     */
    private val capabilities = ShadowNetworkCapabilities.newInstance()

    /** The repository as ServiceComponent builds it (ids 5 to 8), over a network with internet. */
    private fun repository(): CertificateRepositoryImpl {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty(StandInServer.API_URL)!!)
            .addConverterFactory(GsonConverterFactory.create()).build()
        return CertificateRepositoryImpl(CertificateDataSource(retrofit.create(RequestServices::class.java), ConnectionUtils(context),
            context, retrofit.create(CertificateServices::class.java), OcspHelper(OcspCodec())))
    }

    private fun request(email: String) = CertificateRequest(
        dni = "12345678Z", lastName = "Garcia", email = email, associatedEmail = true, address = "", city = "", province = "",
        country = "", postalCode = "", phoneNumber = "", algorithm = "RSA", validSince = "", validUntil = "", onboardingType = "CITIZEN",
    )

    /** Email code, request with the CSR, statuses as it moves on, then the certificate for its key. */
    @Test
    fun requestGoesFromEmailCodeToDownload() = runBlocking {
        StandInServer().start().use { server ->
            val repository = repository()
            val email = "ana@mail.example"
            assertTrue(repository.requestEmailValidation(email).first().isSuccess)
            assertEquals("VALIDATED", repository.validateEmail(email, server.lastEmailCode(email)!!).first().getOrThrow().state)

            val keys = generateKeyPairCoroutine(request(email)).first().getOrThrow()
            val csr = generateCSR(keys).first().getOrThrow()
            val sent = repository.requestCertificate("12345678Z", "Garcia", email, csr, true, "PRESENCIAL", "", "F", "PF1").first()
            assertEquals("12345678Z", sent.getOrThrow().nif)

            // The email's link hands the request code to the app, which keeps it as requestNumber.
            val http = OkHttpClient.Builder().followRedirects(false).build()
            // Redirects are turned off so the first response's Location header, which holds the
            // app link, can be read.
            val link = http.newCall(Request.Builder().url(server.lastEmailLink(email)!!).build()).execute().header("Location")!!
            // OkHttp's HttpUrl parses only http and https, so the appcert: scheme is swapped for
            // http: to read the requestCode query parameter.
            val code = link.replace("appcert:", "http:").toHttpUrl().queryParameter("requestCode")!!
            // The copy carries the link's code as requestNumber, where the app keeps it, and this
            // copy is what getStatuses is asked about.
            val stored = keys.certificateRequestData.copy(requestNumber = code)
            assertEquals("PENDING_IDENTIFICATION", repository.getStatuses(listOf(stored)).first().getOrThrow()[0].requestStatus)

            server.identifyAtOffice(code)
            http.newCall(Request.Builder().url(server.apiUrl + "payment")
                .post(FormBody.Builder().add("requestCode", code).add("card", "4548812049400004").add("action", "pay").build())
                .build()).execute().close()
            assertEquals("DOWNLOAD_READY", repository.getStatuses(listOf(stored)).first().getOrThrow()[0].requestStatus)

            val date = repository.getServerDate().first().getOrThrow()
            // The download takes the server date's textCondition and operationDate. Its Base64
            // PKCS#7 reply is decoded, its first certificate must carry the generated public key,
            // and afterwards the status reads ACTIVE.
            val pkcs7 = repository.download(stored, date.textCondition, date.operationDate).first().getOrThrow()
            assertEquals(keys.keyPair.public, PkiUtils.parseCertificates(Base64Decoder.decode(pkcs7))[0].publicKey)
            assertEquals("ACTIVE", repository.getStatuses(listOf(stored)).first().getOrThrow()[0].requestStatus)
        }
    }

    /** A server error is a failed Result; without internet the request does not go out and fails with ConnectionException. */
    @Test
    fun failuresComeAsTheAppsErrors() = runBlocking {
        StandInServer().start().use { server ->
            val repository = repository()
            val refused = repository.getTermsAndConditions("BY_POST", "F").first().exceptionOrNull()!!
            assertTrue(refused.message, refused.message!!.isNotEmpty())

            // Removing INTERNET from the shared capabilities object is enough for the repository
            // to treat the device as offline.
            shadowOf(capabilities).removeCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
            val offline = repository.requestEmailValidation("ana@mail.example").first().exceptionOrNull()
            assertTrue(offline is ConnectionException)
            // No email was recorded, so the failed call never reached the server.
            assertTrue(server.emails.isEmpty())
            // The assertion expects applyError to return true for a ConnectionException.
            assertTrue(ErrorViewModel().applyError(offline))
        }
    }

    /** OCSP at the responder the certificate names: good, then revoked once the CA revokes it. */
    @Test
    fun revocationIsCheckedByOcsp() = runBlocking {
        StandInServer().start().use { server ->
            val repository = repository()
            val keys = generateKeyPairCoroutine(request("ana@mail.example")).first().getOrThrow()
            val csr = PKCS10CertificationRequest(Base64Decoder.decode(generateCSR(keys).first().getOrThrow()))
            val cert = server.ca.issue(csr, X500Name("CN=GARCIA - 12345678Z"), null, false, "${server.apiUrl}ocsp")
            val entry = FNMTCertEntry(KeyStore.PrivateKeyEntry(keys.keyPair.private, arrayOf<X509Certificate>(cert, server.ca.users)), "ana")

            // The list holds the entry and a null, yet single() demands exactly one state back, so
            // the null entry yields no result.
            assertEquals(CertificateStatus.ACTIVE, repository.checkRevocation(listOf(entry, null)).first().getOrThrow().single().state)
            // Revoking by serial number at the CA turns the next OCSP answer for the same entry
            // into REVOKED.
            server.ca.revoke(cert.serialNumber)
            assertEquals(CertificateStatus.REVOKED, repository.checkRevocation(listOf(entry)).first().getOrThrow().single().state)
        }
    }
}
