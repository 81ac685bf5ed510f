package repository

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.VideocallTokenResponseModel
import kotlinx.coroutines.flow.Flow

/** The token of a video identification session, for a citizen or a representative (RAUS). */
interface VideoCallRepository {

    fun getVideocallToken(entity: VideocallTokenEntity): Flow<Result<VideocallTokenResponseModel>>

    fun getVideocallTokenRaus(entity: VideocallTokenRausEntity): Flow<Result<VideocallTokenResponseModel>>
}
