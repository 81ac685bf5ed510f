package app.remote.flows

import datasource.VideoCallDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import kotlinx.coroutines.flow.flow
import repository.VideoCallRepository

class VideoCallRepositoryImpl(val videoCallDataSource: VideoCallDataSource) : VideoCallRepository {

    // Emits the result returned by the data source as it is
    override fun requestTokenRaus(entity: VideocallTokenRausEntity) = flow {
        // The data source is called only when the flow is collected, and again for each new
        // collector.
        emit(videoCallDataSource.requestTokenRaus(entity))
    }
}
