/*
 * Declares seven suspend Retrofit endpoints, and Retrofit generates their implementation. Five of
 * them POST an entity body and two are GETs with no parameters. A non-2xx answer still comes back
 * as a Response that is not successful, while a network failure is thrown from the call itself.
 */
package api

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestWithDnieEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.EmailValidationRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.TermsAndConditionsRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.ValidateEmailEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateRequestWithDnieResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.EmailValidationRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ServerDateResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.TermsAndConditionsResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ValidateEmailResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

/**
 * Request side of the issuer's mobile API (relative to the /mobile/ base URL of createRetrofit):
 * the certificate request (with the CSR, or signed with the DNIe), the email code, the terms and
 * conditions, the server date and the alerts. Each answer comes as a Response for
 * BaseDataSource.processResponse.
 */
interface RequestServices {

    /**
     * The path has no leading slash, so Retrofit appends it to the base URL's path instead of
     * replacing that path.
     */
    @POST("request")
    suspend fun requestCertificate(@Body request: CertificateRequestEntity): Response<CertificateRequestResponseModel>

    @POST("request/dnie")
    suspend fun requestCertificateWithDnie(@Body request: CertificateRequestWithDnieEntity): Response<CertificateRequestWithDnieResponseModel>

    /**
     * email/validation here and email/validate below differ only in their last segment, so
     * swapping the two paths sends each body to the other endpoint.
     */
    @POST("email/validation")
    suspend fun sendEmailValidation(@Body request: EmailValidationRequestEntity): Response<EmailValidationRequestResponseModel>

    @POST("email/validate")
    suspend fun validateEmail(@Body request: ValidateEmailEntity): Response<ValidateEmailResponseModel>

    /**
     * Unlike the two GETs that follow, the terms are asked for with a POST that carries an entity
     * body.
     */
    @POST("termsAndConditions")
    suspend fun getTermsAndConditions(@Body request: TermsAndConditionsRequestEntity): Response<TermsAndConditionsResponseModel>

    /**
     * Takes nothing. The answer's model is read through the Response body, which is null when the
     * call is not successful.
     */
    @GET("serverDate")
    suspend fun getServerDate(): Response<ServerDateResponseModel>

    @GET("alerts")
    suspend fun getAlert(): Response<AlertResponseModel>
}
