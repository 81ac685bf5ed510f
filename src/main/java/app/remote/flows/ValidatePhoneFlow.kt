/*
 * Wraps one phone validation as a suspend block that emits the data source's Result once to the
 * given collector.
 */
package app.remote.flows

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPValidationEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.OTPRequestResponseModel
import kotlinx.coroutines.flow.FlowCollector

class ValidatePhoneFlow(
   private val repository: OtpRepositoryImpl,
   private val entity: OTPValidationEntity,
) : suspend (FlowCollector<Result<OTPRequestResponseModel>>) -> Unit {
   override suspend operator fun invoke(collector: FlowCollector<Result<OTPRequestResponseModel>>) {
      // Each invocation makes a new data source call with the same stored entity.
      collector.emit(repository.otpDataSource.validatePhone(entity))
   }
}
