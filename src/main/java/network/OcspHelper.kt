package network

import app.model.CertificateStatus
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import java.io.IOException
import java.security.cert.X509Certificate

/**
 * OCSP revocation check of a certificate: posts the request that [codec] builds to the responder
 * named in the certificate and reads the answer with [codec]. A certificate that names no
 * responder cannot be checked (UNDEFINED).
 */
class OcspHelper(private val codec: OcspCodec) {

    private val client = OkHttpClient()

    /** ACTIVE, REVOKED or UNDEFINED; throws when the responder cannot be reached or answers wrongly. */
    suspend fun checkRevocation(certificate: X509Certificate, issuer: X509Certificate): CertificateStatus = withContext(Dispatchers.IO) {
        val url = codec.responderUrl(certificate) ?: return@withContext CertificateStatus.UNDEFINED
        val id = codec.certificateId(certificate, issuer)
        val request = Request.Builder()
            .url(url)
            .header("Accept", "application/ocsp-response")
            .post(codec.encodeRequest(id).toRequestBody("application/ocsp-request".toMediaType()))
            .build()
        client.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("OCSP responder answered HTTP ${response.code}")
            codec.decodeStatus(response.body!!.bytes(), id, issuer)
        }
    }
}
