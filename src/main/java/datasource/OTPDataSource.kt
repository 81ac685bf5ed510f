/*
 * Exposes the OTP service's request and phone-validation calls, each wrapped by processResponse so
 * callers receive a Result after the inherited connectivity check.
 */
package datasource

import network.ConnectionUtils
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPValidationEntity
import api.OtpServices

class OtpDataSource(
    val otpService: OtpServices,
    connectivity: ConnectionUtils
) :
BaseDataSource(connectivity) {

    suspend fun requestOtp(
        requestEntity: OTPRequestEntity
    ) = processResponse { otpService.requestOtp(requestEntity) }

    suspend fun validatePhone(
        requestEntity: OTPValidationEntity
    ) = processResponse { otpService.validatePhone(requestEntity) }
}
