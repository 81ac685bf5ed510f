package api

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.VideocallTokenResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * Token of a video identification session, for a citizen or a representative (RAUS) request.
 * VideoCallDataSource passes the client's key, secret and app id as headers before the body.
 */
interface VideoCallApi {

    @POST("videoid/token")
    suspend fun fetchToken(
        @Header("X-Client-Key") clientKey: String,
        @Header("X-Client-Secret") clientSecret: String,
        @Header("X-App-Id") appId: String,
        @Body request: VideocallTokenEntity,
    ): Response<VideocallTokenResponseModel>

    @POST("videoid/token/raus")
    suspend fun fetchTokenRaus(
        @Header("X-Client-Key") clientKey: String,
        @Header("X-Client-Secret") clientSecret: String,
        @Header("X-App-Id") appId: String,
        @Body request: VideocallTokenRausEntity,
    ): Response<VideocallTokenResponseModel>
}
