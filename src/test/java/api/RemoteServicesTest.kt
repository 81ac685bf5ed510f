/*
 * Runs a whole certificate request against a local server through the Retrofit services the app
 * uses: email code, request with a CSR, confirmation link, office identification, payment and
 * download. Both service interfaces share one Retrofit, and the steps must run in this order
 * because each status assertion depends on the server state the previous step left. The last
 * checks prove that the downloaded PKCS#7 carries a certificate for the test's own public key,
 * signed by the test CA.
 */
package api

import android.app.Application
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadItemEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateItemStatusEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificatesStatusRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CompanyRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.EmailValidationRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.ValidateEmailEntity
import kotlinx.coroutines.runBlocking
import okhttp3.FormBody
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequestBuilder
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer
import standin.TestCa
import java.security.KeyPairGenerator
import java.security.Signature
import java.util.Base64
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RemoteServicesTest {

    /** Request with a CSR, email code, link, office identity, payment, then the certificate issued for that key. */
    @Test
    fun requestGoesFromEmailCodeToCertificateIssuedForItsCsr() = runBlocking {
        // use closes the server when the test ends, pass or fail.
        StandInServer().start().use { server ->
            // As ServiceComponent.createRetrofit builds it, from the setting the server has set.
            val retrofit = Retrofit.Builder()
                .baseUrl(System.getProperty("certificates.api.url") ?: "https://mobile-api.certificates.example/mobile/")
                .client(OkHttpClient.Builder().readTimeout(30000L, TimeUnit.SECONDS).build())
                .addConverterFactory(GsonConverterFactory.create())
                .build()
            val requests = retrofit.create(RequestServices::class.java)
            val certificates = retrofit.create(CertificateServices::class.java)
            val email = "ana@mail.example"

            // The response is ignored; the code this call triggers is read back from the server
            // with lastEmailCode.
            requests.sendEmailValidation(EmailValidationRequestEntity(email))
            assertTrue(requests.validateEmail(ValidateEmailEntity(email, server.lastEmailCode(email)!!)).isSuccessful)

            // A fresh 2048-bit RSA pair plays the device's key; only its public half reaches the
            // server, inside the CSR.
            val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()
            val csr = JcaPKCS10CertificationRequestBuilder(X500Name("CN=ANA"), keys.public)
                .build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private))
            // The CSR goes as Base64 of its DER encoding, and the company entity is empty, as for
            // a citizen.
            val request = CertificateRequestEntity("AC", "F", "PF1", "12345678Z", "Garcia", email, true,
                Base64.getEncoder().encodeToString(csr.encoded), CompanyRequestEntity(""))
            // The same number with the letter A is refused with 400, and the next call still
            // succeeds, so nothing was kept from the refused one.
            assertEquals(400, requests.requestCertificate(request.copy(nif = "12345678A")).code())
            assertEquals("12345678Z", requests.requestCertificate(request).body()!!.nif)
            // Sending the identical request a second time is refused with 409.
            assertEquals(409, requests.requestCertificate(request).code())

            // The email's link confirms and hands the request code to the app.
            val http = OkHttpClient.Builder().followRedirects(false).build()
            // Redirects are off so that the Location header of the link's response, which holds
            // the app link, can be read.
            val appLink = http.newCall(Request.Builder().url(server.lastEmailLink(email)!!).build()).execute().header("Location")!!
            // The appcert: scheme is swapped for http: only so that OkHttp can parse the URL and
            // take requestCode from its query.
            val code = appLink.replace("appcert:", "http:").toHttpUrl().queryParameter("requestCode")!!
            val item = CertificateItemStatusEntity("AC", "PF1", "12345678Z", "GARCIA", code, "")
            val status = CertificatesStatusRequestEntity("es", listOf(item))
            assertEquals("PENDING_IDENTIFICATION", certificates.getStatuses(status).body()!![0].stateCode)

            // Identification comes first and payment second; the status turns DOWNLOAD_READY only
            // after both.
            server.identifyAtOffice(code)
            // The payment form is posted straight to the server; its redirect is not followed, and
            // its Location carries the result code.
            val paid = http.newCall(Request.Builder().url(server.apiUrl + "payment")
                .post(FormBody.Builder().add("requestCode", code).add("card", "4548812049400004").add("action", "pay").build())
                .build()).execute().header("Location")!!
            // The Location is also the assertion's message, so a failure shows where the payment
            // led.
            assertTrue(paid, paid.startsWith("https://portal.example/DescargaAppMovil/resultado-descarga?responseCode=000"))
            assertEquals("DOWNLOAD_READY", certificates.getStatuses(status).body()!![0].stateCode)

            // textCondition is the text the request's key must sign, and operationDate goes back
            // in the download request.
            val date = requests.getServerDate().body()!!
            // Signs the server's text with the CSR's private key; the Base64 signature is the
            // proof sent with the download.
            val hmac = Signature.getInstance("SHA256withRSA").run {
                initSign(keys.private)
                update(date.textCondition.toByteArray())
                Base64.getEncoder().encodeToString(sign())
            }
            // Builds the download request for a given proof, so the wrong and the right calls
            // differ only in that field.
            val ask = { h: String -> CertificateDownloadRequestEntity(date.operationDate, "es",
                listOf(CertificateDownloadItemEntity("AC", "PF1", "12345678Z", "GARCIA", code, h, ""))) }
            // 256 zero bytes, the length of a 2048-bit RSA signature, fail the check; the 401
            // comes as an error code inside the item, not as the HTTP status.
            assertEquals(401, certificates.downloadCertificates(ask(Base64.getEncoder().encodeToString(ByteArray(256)))).body()!![0].error!!.code)
            val pkcs7 = Base64.getDecoder().decode(certificates.downloadCertificates(ask(hmac)).body()!![0].certificate!!)
            // The first certificate in the PKCS#7 is taken as the user's.
            val cert = JcaX509CertificateConverter().getCertificate(CMSSignedData(pkcs7).certificates.getMatches(null).first() as X509CertificateHolder)
            // The certificate is issued for the key inside the CSR.
            assertEquals(keys.public, cert.publicKey)
            // Throws unless the test CA's users certificate signed it.
            cert.verify(TestCa.resourceCert(TestCa.USERS).publicKey)
            // The download moves the request to ACTIVE.
            assertEquals("ACTIVE", certificates.getStatuses(status).body()!![0].stateCode)
        }
    }
}
