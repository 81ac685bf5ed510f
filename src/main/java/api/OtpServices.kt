package api

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPValidationEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.OTPRequestResponseModel
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * SMS code of the phone number: requestOtp has a code sent to the phone, validatePhone checks the
 * code the user typed. Both answer with the phone and its state.
 */
interface OtpServices {

    @POST("otp/request")
    suspend fun requestOtp(@Body request: OTPRequestEntity): Response<OTPRequestResponseModel>

    @POST("otp/validate")
    suspend fun validatePhone(@Body request: OTPValidationEntity): Response<OTPRequestResponseModel>
}
