package datasource

import app.model.Outcome
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.Flow

/**
 * The certificate requests kept on the device (implemented by app.certstore.AuthRemoteSource over
 * the request database). The Flow members run their query on each collection and emit one Result;
 * the others run at once.
 */
interface AuthDataSource {
    suspend fun getRequestById(id: Long): Flow<Result<CertificateRequest>>

    /** Succeeds with null when no request has this DNI and NIF. */
    suspend fun getRequestByDniAndNif(dni: String, nif: String): Flow<Result<CertificateRequest?>>

    suspend fun getRequestWithData(dni: String, email: String, lastName: String, nif: String): Flow<Result<CertificateRequest>>

    suspend fun getDnieRequestWithEmail(email: String): Flow<Result<CertificateRequest>>

    /** Inserts a new request. */
    suspend fun saveCertRequest(request: CertificateRequest): Flow<Result<Unit>>

    /** Writes back requests already stored (matched by id). */
    suspend fun saveRequests(requests: Array<CertificateRequest>): Flow<Result<Unit>>

    suspend fun updateDocumentForDnieRequest(request: CertificateRequest): Flow<Result<Unit>>

    /** Fails when the request database cannot be read. */
    suspend fun checkDatabase(): Flow<Result<Unit>>

    /** Marks the request deleted. */
    suspend fun deleteRequestById(id: Long): Flow<Result<Unit>>

    suspend fun getRequest(id: Long): Outcome<CertificateRequest>

    suspend fun updateRequests(requests: Array<CertificateRequest>): Outcome<Unit>

    /** Success when a request with this DNI/NIE, NIF and onboarding type is stored already. */
    suspend fun checkRequestWithDniNie(dni: String, nif: String, onboardingType: String): Outcome<CertificateRequest>

    /** Sets the request number and status of the stored request with this id and DNI. */
    suspend fun updateRequestStatus(request: CertificateRequest, dni: String, requestNumber: String, status: String): Result<Unit>
}
