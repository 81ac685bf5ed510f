/*
 * Wraps one video-call token request as a suspend block; invoking it with a collector emits one
 * typed Result.
 */
package app.remote.flows

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.VideocallTokenResponseModel
import kotlinx.coroutines.flow.FlowCollector

class RequestVideoCallTokenFlow(
   private val repository: VideoCallRepositoryImpl,
   private val entity: VideocallTokenEntity,
) : suspend (FlowCollector<Result<VideocallTokenResponseModel>>) -> Unit {

   override suspend operator fun invoke(collector: FlowCollector<Result<VideocallTokenResponseModel>>) {
      // The data source is read directly through the repository's videoCallDataSource property,
      // not through a repository method.
      collector.emit(repository.videoCallDataSource.requestToken(entity))
   }
}
