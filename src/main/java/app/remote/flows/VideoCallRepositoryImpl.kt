/*
 * Exposes the video call token requests as cold flows, so no request is made until a collector
 * subscribes, and each new collection makes the request again.
 */
package app.remote.flows

import datasource.VideoCallDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import kotlinx.coroutines.flow.flow
import repository.VideoCallRepository

class VideoCallRepositoryImpl(val videoCallDataSource: VideoCallDataSource) : VideoCallRepository {

    /**
     * RequestVideoCallTokenFlow is passed as the flow builder's block, so it runs as a
     * FlowCollector extension holding this repository and the entity.
     */
    override fun getVideocallToken(entity: VideocallTokenEntity) = flow(RequestVideoCallTokenFlow(this, entity))

    // Emits the result returned by the data source as it is
    override fun getVideocallTokenRaus(entity: VideocallTokenRausEntity) = flow {
        emit(videoCallDataSource.requestTokenRaus(entity))
    }
}
