/*
 * Declares the Room queries for the certificaterequest table, where a row is soft-deleted by
 * setting requestNumber to the text 'deleted' rather than removing it. Every @Query update and
 * lookup except markDeleted and getAllRequests carries requestNumber!='deleted', so a marked row
 * no longer matches them. Update queries return how many rows they changed, so a result of 0 means
 * no live row matched the given keys.
 */
package app.certificate.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest

@Dao
interface CertificateRequestDao {

    @Insert
    suspend fun insertRequest(request: CertificateRequest): Long

    @Update
    suspend fun updateRequests(vararg requests: CertificateRequest): Int

    /**
     * Moves rows from currentStatus to requestStatus only where email and validationType also
     * match; if several live rows qualify, all of them change and the result counts them.
     */
    @Query("UPDATE certificaterequest SET requestStatus=:requestStatus WHERE email=:email "
            + "AND requestStatus=:currentStatus AND validationType=:validationType "
            + "AND requestNumber!='deleted'")
    suspend fun updateRequestStatus(email: String, requestStatus: String, validationType: String, currentStatus: String): Int

    @Query("UPDATE certificaterequest SET phoneNumber=:phoneNumber "
            + "WHERE id=:id AND dni=:dni AND requestNumber!='deleted'")
    suspend fun updatePhoneNumber(id: Long, dni: String, phoneNumber: String): Int

    @Query("UPDATE certificaterequest SET requestNumber=:requestNumber, "
            + "requestStatus=:requestStatus WHERE id=:id AND dni=:dni AND requestNumber!='deleted'")
    suspend fun updateRequestNumberAndStatus(id: Long, dni: String, requestNumber: String, requestStatus: String): Int

    @Query("UPDATE certificaterequest SET dni=:dni "
            + "WHERE id=:id AND email=:email AND validationType=:validationType "
            + "AND requestNumber!='deleted'")
    suspend fun updateDni(id: Long, dni: String, email: String, validationType: String): Int

    @Query("UPDATE certificaterequest SET name=:name, secondLastName=:secondLastName, "
            + "address=:address, city=:city, province=:province, country=:country, "
            + "requestStatus=:requestStatus WHERE id=:id AND dni=:dni AND requestNumber!='deleted'")
    suspend fun updateRequestDetails(id: Long, dni: String, name: String, secondLastName: String, address: String, city: String, province: String, country: String, requestStatus: String): Int

    /**
     * No filter on requestNumber here, so a second call on the same id matches the row again; an
     * unknown id returns 0.
     */
    @Query("UPDATE certificaterequest SET requestNumber='deleted' WHERE id=:id")
    suspend fun markDeleted(id: Long): Int

    /**
     * The only lookup that returns marked rows alongside live ones.
     */
    @Query("SELECT * FROM certificaterequest")
    suspend fun getAllRequests(): List<CertificateRequest>

    /**
     * SQL treats NULL != 'deleted' as not true, so rows with a NULL requestNumber are left out of
     * this and every other filtered query.
     */
    @Query("SELECT * FROM certificaterequest WHERE requestNumber!='deleted'")
    suspend fun findAllActive(): List<CertificateRequest>

    @Query("SELECT * FROM certificaterequest WHERE id=:id AND requestNumber!='deleted'")
    suspend fun findById(id: Long): CertificateRequest?

    @Query("SELECT * FROM certificaterequest WHERE dni=:dni AND nif=:nif AND onboardingType=:onboardingTypeName AND requestNumber!='deleted'")
    suspend fun findByDniNifOnboardingType(dni: String, nif: String, onboardingTypeName: String): CertificateRequest?

    @Query("SELECT * FROM certificaterequest WHERE dni=:dni AND email=:email AND lastName=:lastName AND nif=:nif AND requestNumber!='deleted'")
    suspend fun findByDniEmailLastNameNif(dni: String, email: String, lastName: String, nif: String): CertificateRequest?

    @Query("SELECT * FROM certificaterequest WHERE dni=:dni AND nif=:nif AND requestNumber!='deleted'")
    suspend fun findByDniAndNif(dni: String, nif: String): CertificateRequest?

    @Query("SELECT * FROM certificaterequest WHERE email=:email AND validationType=:validationType "
            + "AND requestNumber!='deleted'")
    suspend fun findByEmailAndValidationType(email: String, validationType: String): CertificateRequest?
}
