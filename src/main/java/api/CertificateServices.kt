package api

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificatesStatusRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateDownloadResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateStatusResponseModel
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Streaming
import retrofit2.http.Url

/**
 * Certificate side of the issuer's mobile API: the status of several requests at once, the
 * download of issued certificates (one answer per item asked) and the download of a file by its
 * full address (the terms and conditions PDF, written out by processFile).
 */
interface CertificateServices {

    @POST("status")
    suspend fun getStatuses(@Body request: CertificatesStatusRequestEntity): Response<List<CertificateStatusResponseModel>>

    @POST("download")
    suspend fun downloadCertificates(@Body request: CertificateDownloadRequestEntity): Response<List<CertificateDownloadResponseModel>>

    @Streaming
    @GET
    suspend fun downloadFile(@Url url: String): Response<ResponseBody>
}
