/*
 * Wraps the certificate request DAO of a CertRequestDatabase so callers get each read or write as
 * a Result or Outcome instead of a raw value. Reads turn a null DAO answer into a failure carrying
 * a message. Writes turn a DAO return of -1 into a failure, and any other number counts as
 * success. Each method makes one DAO call and shares no state beyond the database reference, so
 * the methods can be called in any order. Only checkDatabase catches exceptions; elsewhere a
 * throwing DAO call reaches the caller.
 */
package cert.request.datasource

import crypto.signing.CryptoException
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import app.model.AppointmentType
import app.model.CertificateStatus
import app.model.Outcome

/**
 * Keeps only the database passed in and calls certificateRequestDao() again on every call instead
 * of caching it.
 */
class CertificateRequestDBDataSource(private val database: CertRequestDatabase) {
    /**
     * Returns Outcome rather than Result, and a missing match gives an Outcome.Failure whose
     * message names only the dni, not the nif or onboardingType.
     */
    suspend fun checkIfRequestExists(dni: String, nif: String, onboardingType: String): Outcome<CertificateRequest> =
        database.certificateRequestDao().findByDniNifOnboardingType(dni, nif, onboardingType)
            ?.let { result -> Outcome.Success(result) }
            ?: Outcome.Failure(Throwable("Failed to get request with DNI $dni!"))

    // Querying the active requests is used as a check that the database is readable.
    // A query that throws (an unreadable database) is a failure.
    suspend fun checkDatabase(): Result<Unit> = try {
        // A readable but empty table gives an empty list, which is not null, so it still counts as
        // success here.
        if (database.certificateRequestDao().findAllActive() != null) Result.success(Unit)
        else Result.failure(Throwable("Failed to check database!"))
    } catch (e: Exception) {
        Result.failure(e)
    }

    /**
     * Only -1 from markDeleted is a failure, so a return of 0 for an id that matches nothing still
     * gives success.
     */
    suspend fun deleteCertRequestById(id: Long): Result<Unit> =
        when (database.certificateRequestDao().markDeleted(id)) {
            -1 -> Result.failure(Throwable("Failed to delete cert request!"))
            else -> Result.success(Unit)
        }

    /**
     * A null list from findAllActive becomes a failure, and a non-null list, empty or not, is
     * success.
     */
    suspend fun getAllCertRequests(): Result<List<CertificateRequest>> =
        database.certificateRequestDao().findAllActive()?.let { result -> Result.success(result) }
            ?: Result.failure(Throwable("Failed to get all credentials!"))

    /**
     * Has the same shape as getAllCertRequests but reads getAllRequests, and both give the same
     * failure text, so callers can't tell them apart by message.
     */
    suspend fun getAllCertRequestsIncludeDeleted(): Result<List<CertificateRequest>> =
        database.certificateRequestDao().getAllRequests()?.let { result -> Result.success(result) }
            ?: Result.failure(Throwable("Failed to get all credentials!"))

    /**
     * The validation type is fixed to AppointmentType.DNIE.name, so only the email changes between
     * calls.
     */
    suspend fun getDnieRequestWithEmail(email: String): Result<CertificateRequest> =
        database.certificateRequestDao()
            .findByEmailAndValidationType(email, AppointmentType.DNIE.name)
            ?.let { result -> Result.success(result) }
            ?: Result.failure(Throwable("Failed to get request with email $email!"))
    /**
     * Never returns a failure: the DAO answer is wrapped as it comes, and the result type is
     * inferred from findByDniAndNif.
     */
    suspend fun getRequestByDniAndNif(dni: String, nif: String) =
        Result.success(database.certificateRequestDao().findByDniAndNif(dni, nif))
    suspend fun getRequestById(id: Long): Result<CertificateRequest> =
        database.certificateRequestDao().findById(id)?.let { result -> Result.success(result) }
            ?: Result.failure(Throwable("Failed to getRequestById!!"))
    /**
     * Does the same lookup as getRequestById, returned as an Outcome for callers that use that
     * type.
     */
    suspend fun getRequestById2(id: Long): Outcome<CertificateRequest> =
        database.certificateRequestDao().findById(id)?.let { result -> Outcome.Success(result) }
            ?: Outcome.Failure(Throwable("Failed to getRequestById!!"))
    /**
     * All four values go into one DAO query, and when nothing matches the failure message names
     * none of them.
     */
    suspend fun getRequestWithData(dni: String, email: String, lastName: String, nif: String): Result<CertificateRequest> =
        database.certificateRequestDao().findByDniEmailLastNameNif(dni, email, lastName, nif)
            ?.let { result -> Result.success(result) }
            ?: Result.failure(Throwable("Failed to get request with data!"))
    /**
     * Only a row id of -1L counts as failure, and it is wrapped in a CryptoException rather than a
     * plain Throwable. Any other id is success.
     */
    suspend fun saveCertRequest(request: CertificateRequest): Result<Unit> =
        when (database.certificateRequestDao().insertRequest(request)) {
            -1L -> Result.failure(
                CryptoException(
                    Throwable("Failed to save cert request with dni ${request.dni}!")
                )
            )
            else -> Result.success(Unit)
        }
    /**
     * The vararg is spread with *, so the DAO gets every request in one call, and only -1 from
     * updateRequests is a failure.
     */
    suspend fun updateCertificates(vararg request: CertificateRequest): Result<Unit> =
        when (database.certificateRequestDao().updateRequests(*request)) {
            -1 -> Result.failure(Throwable("Failed to update certificate!"))
            else -> Result.success(Unit)
        }
    /**
     * Has the same rule as updateCertificates, with -1 mapped to Outcome.Failure and any other
     * return to Outcome.Success.
     */
    suspend fun updateCertificates2(vararg request: CertificateRequest): Outcome<Unit> =
        when (database.certificateRequestDao().updateRequests(*request)) {
            -1 -> Outcome.Failure(Throwable("Failed to update certificate!"))
            else -> Outcome.Success(Unit)
        }

    /**
     * The nine values go to updateRequestDetails in this order, so data1 to data7 must match that
     * method's parameter order, because nothing here names them.
     */
    suspend fun updateDataForDNI(
        id: Long,
        dni: String,
        data1: String,
        data2: String,
        data3: String,
        data4: String,
        data5: String,
        data6: String,
        data7: String,
    ): Result<Unit> =
        when (
            database.certificateRequestDao()
                .updateRequestDetails(id, dni, data1, data2, data3, data4, data5, data6, data7)
        ) {
            -1 -> Result.failure(Throwable("Failed to update data for DNI $dni!"))
            else -> Result.success(Unit)
        }
    /**
     * Only the id, dni, email and validationType of the request are passed on, and its other
     * fields are not written here.
     */
    suspend fun updateDocumentForDnieRequest(request: CertificateRequest): Result<Unit> =
        when (
            database.certificateRequestDao()
                .updateDni(request.id, request.dni, request.email, request.validationType)
        ) {
            -1 -> Result.failure(
                Throwable("Failed to update document for certificate with DNI: ${request.dni}!")
            )
            else -> Result.success(Unit)
        }

    suspend fun updatePhoneNumberForDNI(id: Long, dni: String, phone: String): Result<Unit> =
        when (database.certificateRequestDao().updatePhoneNumber(id, dni, phone)) {
            -1 -> Result.failure(Throwable("Failed to update phone number for request with DNI $dni!"))
            else -> Result.success(Unit)
        }

    /**
     * Number and status are updated together in one DAO call, and only -1 is a failure.
     */
    suspend fun updateRequestNumberForDNI(
        id: Long,
        dni: String,
        requestNumber: String,
        requestStatus: String,
    ): Result<Unit> =
        when (
            database.certificateRequestDao()
                .updateRequestNumberAndStatus(id, dni, requestNumber, requestStatus)
        ) {
            -1 -> Result.failure(Throwable("Failed to update request number for DNI $dni!"))
            else -> Result.success(Unit)
        }

    /**
     * The DNIE type name and the PENDING_EMAIL_VALIDATION status name are passed as fixed
     * arguments next to email and requestStatus, and the DAO query decides how they narrow the
     * update.
     */
    suspend fun updateStatusForRequestWithEmail(email: String, requestStatus: String): Result<Unit> =
        when (
            database.certificateRequestDao().updateRequestStatus(
                email,
                requestStatus,
                AppointmentType.DNIE.name,
                CertificateStatus.PENDING_EMAIL_VALIDATION.name,
            )
        ) {
            -1 -> Result.failure(Throwable("Failed to update status for request with email $email!"))
            else -> Result.success(Unit)
        }
}
