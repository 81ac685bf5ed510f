/*
 * Requests video-call tokens from the remote API through two variants, fetchToken and
 * fetchTokenRaus. Each call is wrapped in the base class's processResponse, so callers receive a
 * Result instead of the raw response.
 */
package datasource

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.VideocallTokenResponseModel
import network.ConnectionUtils
import api.VideoCallApi

/**
 * connectivity is not kept as a property; it is only passed to BaseDataSource.
 */
class VideoCallDataSource(
    private val remote: VideoCallApi,
    connectivity: ConnectionUtils
) : BaseDataSource(connectivity) {

    suspend fun requestToken(videocallTokenEntity: VideocallTokenEntity): Result<VideocallTokenResponseModel> = processResponse {
        // Both requests pass the same three fixed string arguments ahead of the entity.
        remote.fetchToken(
            "c2Rmc2RmNDUyNDMyNGZzZGY0MzI0ZmZ3Z2hyZWhn",
            "dHYyf8qcISNaDCMlfX7zg6R0V2kaFPHmIQVflwVsioKh",
            "YOUR_APP_ID",
            videocallTokenEntity
        )
    }

    suspend fun requestTokenRaus(videocallTokenRausEntity: VideocallTokenRausEntity): Result<VideocallTokenResponseModel> = processResponse {
        remote.fetchTokenRaus(
            "c2Rmc2RmNDUyNDMyNGZzZGY0MzI0ZmZ3Z2hyZWhn",
            "dHYyf8qcISNaDCMlfX7zg6R0V2kaFPHmIQVflwVsioKh",
            "YOUR_APP_ID",
            videocallTokenRausEntity,
        )
    }
}
