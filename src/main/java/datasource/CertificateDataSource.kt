package datasource

import android.content.Context
import api.CertificateServices
import api.RequestServices
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadItemEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateItemStatusEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestWithDnieEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificatesStatusRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.EmailValidationRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.TermsAndConditionsRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.ValidateEmailEntity
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import network.ConnectionUtils
import network.OcspHelper
import okhttp3.ResponseBody
import java.io.File

/**
 * The issuer's REST API for the repository: each call goes through BaseDataSource.processResponse
 * (connectivity first, failures as Result). The requests go to RequestServices, statuses and
 * downloads to CertificateServices (its own Retrofit, see ServiceComponent id 6). ocspHelper is
 * kept for the revocation checks of installed and imported certificates.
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

    fun requestCertificate(request: CertificateRequestEntity) =
        flow { emit(processResponse { service.requestCertificate(request) }) }

    fun requestCertificateWithDnie(request: CertificateRequestWithDnieEntity) =
        flow { emit(processResponse { service.requestCertificateWithDnie(request) }) }

    fun checkCertificates(language: String, items: List<CertificateItemStatusEntity>) =
        flow { emit(processResponse { certificateServices.getStatuses(CertificatesStatusRequestEntity(language, items)) }) }

    suspend fun downloadCertificate(operationDate: String, language: String, items: List<CertificateDownloadItemEntity>) =
        processResponse { certificateServices.downloadCertificates(CertificateDownloadRequestEntity(operationDate, language, items)) }

    /** Downloads the PDF at url into the cache and renders its pages (the file goes once rendered). */
    fun downloadFile(url: String) = flow {
        emit(processResponse { certificateServices.downloadFile(url) }.mapCatching { PdfPageRenderer(processFile(it)).renderPages() })
    }

    /** Copies the body into tempTermsAndCond.pdf in the cache folder, on the IO dispatcher. */
    suspend fun processFile(body: ResponseBody): File = withContext(Dispatchers.IO) {
        val file = File(context.cacheDir, "tempTermsAndCond.pdf")
        body.byteStream().use { input -> file.outputStream().use { input.copyTo(it) } }
        file
    }
}
