/*
 * Wraps one OTP request as a suspend block that emits a Result once to the given collector.
 */
package app.remote.flows

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPRequestEntity
import kotlinx.coroutines.flow.FlowCollector

class RequestOtpFlow(
   private val repository: OtpRepositoryImpl,
   private val entity: OTPRequestEntity,
) : suspend (FlowCollector<Result<*>>) -> Unit {
   override suspend operator fun invoke(collector: FlowCollector<Result<*>>) {
      // Each invocation calls the data source again with the stored entity.
      collector.emit(repository.otpDataSource.requestOtp(entity))
   }
}
