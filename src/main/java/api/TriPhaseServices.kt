package api

import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Tri-phase signing service of the signing host (the form protocol of the afirma tri-phase
 * signer): pre-sign sends the document and the signer's certificate and gets back the session
 * (tri-phase data, Base64) with the data to sign; the card signs them; post-sign sends the
 * session with the signature (PK1) and gets back the finished signature, Base64.
 */
interface TriPhaseServices {

    @FormUrlEncoded
    @POST("afirma-server-triphase-signer/SignatureService")
    suspend fun preSign(
        @Field("op") operation: String,
        @Field("cop") cryptoOperation: String,
        @Field("format") format: String,
        @Field("algo") algorithm: String,
        @Field("cert") certificate: String,
        @Field("doc") document: String,
        @Field("params") extraParams: String?,
    ): Response<ResponseBody>

    @FormUrlEncoded
    @POST("afirma-server-triphase-signer/SignatureService")
    suspend fun postSign(
        @Field("op") operation: String,
        @Field("cop") cryptoOperation: String,
        @Field("format") format: String,
        @Field("algo") algorithm: String,
        @Field("cert") certificate: String,
        @Field("doc") document: String,
        @Field("params") extraParams: String?,
        @Field("session") session: String,
    ): Response<ResponseBody>
}
