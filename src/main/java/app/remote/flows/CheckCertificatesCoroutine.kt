package app.remote.flows

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import kotlinx.coroutines.flow.FlowCollector

/**
 * Used as a flow builder block, like RequestOtpFlow: each collection asks the server for its
 * current alert once and emits that result (Home shows a new alert from it).
 */
class CheckCertificatesCoroutine(
   private val repository: CertificateRepositoryImpl,
) : suspend (FlowCollector<Result<AlertResponseModel>>) -> Unit {
   override suspend operator fun invoke(collector: FlowCollector<Result<AlertResponseModel>>) {
      repository.fnmtDataSource.requestAlert().collect { collector.emit(it) }
   }
}
