package datasource

import android.content.Context
import api.CertificateServices
import api.RequestServices
import app.certs.CertificateChains
import app.certs.PkiUtils
import app.model.CertificateStatus
import app.utils.Base64Decoder
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadItemEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateItemStatusEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestWithDnieEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificatesStatusRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CompanyRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.ContactDataEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.EmailValidationRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.IdentificationDataEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OthersContactDataEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.SignatureDataEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.TermsAndConditionsRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.ValidateEmailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import network.ConnectionUtils
import network.OcspHelper
import okhttp3.ResponseBody
import onboarding.OnboardingType
import java.io.File
import java.security.KeyStore
import java.security.Signature
import java.security.cert.X509Certificate
import java.util.Date
import java.util.Locale

/**
 * The issuer's REST API for the repository: each call goes through BaseDataSource.processResponse
 * (connectivity first, failures as Result). The requests go to RequestServices, statuses and
 * downloads to CertificateServices (its own Retrofit, see ServiceComponent id 6). ocspHelper
 * makes the revocation checks of installed and imported certificates. A request is known to the
 * server by its code, which the app keeps in CertificateRequest.requestNumber.
 */
class CertificateDataSource(
    val service: RequestServices,
    connectionUtils: ConnectionUtils,
    val context: Context,
    val certificateServices: CertificateServices,
    val ocspHelper: OcspHelper,
) : BaseDataSource(connectionUtils) {

    suspend fun sendEmailValidation(email: String) =
        processResponse { service.sendEmailValidation(EmailValidationRequestEntity(email)) }

    suspend fun validateEmailWithOTP(email: String, code: String) =
        processResponse { service.validateEmail(ValidateEmailEntity(email, code)) }

    /**
     * processType is VIDEOID, DNIE or PRESENCIAL; requestType F (citizen) or REPR (representative),
     * which also picks the certificate type.
     */
    suspend fun requestTermsAndConditions(processType: String, requestType: String) = processResponse {
        service.getTermsAndConditions(
            TermsAndConditionsRequestEntity(if (requestType == "REPR") "PJ1" else "PF1", requestType, processType)
        )
    }

    /** The server date and the text to sign for it (HMAC of the download, contract date of the DNIe request). */
    fun requestEmptyFlow() = flow { emit(processResponse { service.getServerDate() }) }

    fun requestAlert() = flow { emit(processResponse { service.getAlert() }) }

    /**
     * The request with the CSR, for identification at an office or by video call. The body has no
     * field for processType: the server learns the method from the identification itself.
     */
    fun registerCertificate(
        nif: String,
        lastName: String,
        email: String,
        csr: String,
        includeEmail: Boolean,
        processType: String,
        companyNif: String,
        requestType: String,
        certificateType: String,
    ) = flow {
        emit(processResponse {
            service.requestCertificate(
                CertificateRequestEntity(CA, requestType, certificateType, nif, lastName, email, includeEmail, csr, CompanyRequestEntity(companyNif))
            )
        })
    }

    /** The request with the CSR and the CAdES signature of the request text made with the DNIe. */
    fun requestCertificateWithDnie(
        request: CertificateRequest,
        csr: String,
        signature: String,
        requestType: String,
        certificateType: String,
        companyNif: String,
    ) = flow {
        val signatureData = SignatureDataEntity(
            request.requestDate,
            IdentificationDataEntity(request.dni, request.name, request.lastName, request.secondLastName),
            ContactDataEntity(request.country, request.address, request.city, request.province, request.postalCode),
            OthersContactDataEntity(request.email, request.associatedEmail),
        )
        emit(processResponse {
            service.requestCertificateWithDnie(
                CertificateRequestWithDnieEntity(CA, certificateType, csr, signature, signatureData, CompanyRequestEntity(companyNif))
            )
        })
    }

    /** The requests with the status the server gives each one (unchanged when it knows none). */
    fun checkCertificates(requests: List<CertificateRequest>) = flow {
        val items = requests.map { CertificateItemStatusEntity(CA, certificateTypeOf(it), it.dni, it.lastName, it.requestNumber, it.nif) }
        emit(processResponse { certificateServices.getStatuses(CertificatesStatusRequestEntity(language(), items)) }.map { statuses ->
            requests.map { request ->
                statuses.firstOrNull { it.requestCode == request.requestNumber }?.stateCode?.let { request.copy(requestStatus = it) } ?: request
            }
        })
    }

    /** The download of the certificate, as a flow for the repository. */
    fun requestCertificate(request: CertificateRequest, textToSign: String, operationDate: String) =
        flow { emit(downloadCertificate(request, textToSign, operationDate)) }

    /**
     * The certificate issued for the request, Base64 PKCS#7 with its chain. The request proves it
     * holds the key of its CSR: hmac is the signature, with that key, of the text that serverDate
     * gave for operationDate.
     */
    suspend fun downloadCertificate(request: CertificateRequest, textToSign: String, operationDate: String): Result<String> {
        val hmac = runCatching { signWithRequestKey(request, textToSign) }.getOrElse { return Result.failure(it) }
        val item = CertificateDownloadItemEntity(CA, certificateTypeOf(request), request.dni, request.lastName, request.requestNumber, hmac, request.nif)
        return processResponse { certificateServices.downloadCertificates(CertificateDownloadRequestEntity(operationDate, language(), listOf(item))) }
            .mapCatching { answers -> answers.first().let { it.certificate ?: throw Throwable(it.error?.message) } }
    }

    /** Downloads the PDF at url into the cache and renders its pages (the file goes once rendered). */
    fun downloadFile(url: String) = flow {
        emit(processResponse { certificateServices.downloadFile(url) }.mapCatching { PdfPageRenderer(processFile(it)).renderPages().filterNotNull() })
    }

    /** Copies the body into tempTermsAndCond.pdf in the cache folder, on the IO dispatcher. */
    suspend fun processFile(body: ResponseBody): File = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "tempTermsAndCond.pdf")
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }

    /** Null entries are skipped; a failed check of any entry fails the whole list. */
    suspend fun verifyRevocationForCertificates(certificates: List<FNMTCertEntry?>): Result<List<FNMTCertEntry>> =
        checkConnectivity()?.let { Result.failure(it as Throwable) }
            ?: runCatching { certificates.filterNotNull().map { it.copy(state = verifyRevocation(it.privateKeyEntry)) } }

    suspend fun verifyRevocationForImportedCertificates(
        importedCertificates: List<Pair<ImportedCertificate, KeyStore.PrivateKeyEntry>>,
    ): Result<List<ImportedCertificate>> =
        checkConnectivity()?.let { Result.failure(it as Throwable) }
            ?: runCatching { importedCertificates.map { (certificate, entry) -> certificate.copy(state = verifyRevocation(entry).name) } }

    /**
     * REVOKED when the OCSP responder of the certificate says so, else EXPIRED past its end date,
     * else ACTIVE. Without its issuer in the chain (an unknown CA), it is not asked.
     */
    private suspend fun verifyRevocation(entry: KeyStore.PrivateKeyEntry): CertificateStatus {
        val chain = CertificateChains.buildChain(*entry.certificateChain.map { it as X509Certificate }.toTypedArray())
        val certificate = chain[0]
        val checked = chain.getOrNull(1)?.let { ocspHelper.checkRevocation(certificate, it) }
        return when {
            checked == CertificateStatus.REVOKED -> CertificateStatus.REVOKED
            certificate.notAfter.before(Date()) -> CertificateStatus.EXPIRED
            else -> CertificateStatus.ACTIVE
        }
    }

    /** The private key of the request (privateP8, encrypted PKCS#8) signs the text. */
    private fun signWithRequestKey(request: CertificateRequest, text: String): String {
        val key = PkiUtils.decryptPrivateKey(Base64Decoder.decode(request.privateP8), KEY_PASSWORD.toCharArray(), null)
        return Base64Decoder.encode(Signature.getInstance(if (key.algorithm == "EC") "SHA256withECDSA" else "SHA256withRSA").run {
            initSign(key)
            update(text.toByteArray(Charsets.UTF_8))
            sign()
        })
    }

    private fun certificateTypeOf(request: CertificateRequest) =
        if (request.onboardingType == OnboardingType.REPRESENTATIVE.name) "PJ1" else "PF1"

    private fun language() = Locale.getDefault().language

    companion object {
        /** The CA code sent with each request and item. */
        const val CA = "AC"

        /** The password app/certificate/GenerateKeyPairCoroutine encrypts privateP8 with. */
        const val KEY_PASSWORD = "KEY_PASSWORD_PLACEHOLDER"
    }
}
