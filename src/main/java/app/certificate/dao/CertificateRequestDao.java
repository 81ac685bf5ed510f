package app.certificate.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;

import java.util.List;

import kotlin.coroutines.Continuation;

/**
 * Rows are soft-deleted by setting requestNumber to 'deleted'. Every query except getAllRequests
 * and markDeleted skips those rows.
 */
@Dao
public interface CertificateRequestDao {

    @Insert
    Object insertRequest(CertificateRequest request, Continuation<? super Long> continuation);

    /**
     * Rows are matched by primary key, and the result is the number of rows updated.
     */
    @Update
    Object updateRequests(CertificateRequest[] requests, Continuation<? super Integer> continuation);

    /**
     * Works as a compare-and-set: only rows still in currentStatus change. Returns the number of
     * rows updated, 0 when none match.
     */
    @Query("UPDATE certificaterequest SET requestStatus=:requestStatus WHERE email=:email "
            + "AND requestStatus=:currentStatus AND validationType=:validationType "
            + "AND requestNumber!='deleted'")
    Object updateRequestStatus(String requestStatus, String email, String currentStatus, String validationType, Continuation<? super Integer> continuation);

    /**
     * The dni must match as well as the id, so a wrong dni updates nothing and returns 0.
     */
    @Query("UPDATE certificaterequest SET phoneNumber=:phoneNumber "
            + "WHERE id=:id AND dni=:dni AND requestNumber!='deleted'")
    Object updatePhoneNumber(long id, String phoneNumber, String dni, Continuation<? super Integer> continuation);

    @Query("UPDATE certificaterequest SET requestNumber=:requestNumber, "
            + "requestStatus=:requestStatus WHERE id=:id AND dni=:dni AND requestNumber!='deleted'")
    Object updateRequestNumberAndStatus(long id, String requestNumber, String requestStatus, String dni, Continuation<? super Integer> continuation);

    @Query("UPDATE certificaterequest SET dni=:dni "
            + "WHERE id=:id AND email=:email AND validationType=:validationType "
            + "AND requestNumber!='deleted'")
    Object updateDni(long id, String dni, String email, String validationType, Continuation<? super Integer> continuation);

    @Query("UPDATE certificaterequest SET name=:name, secondLastName=:secondLastName, "
            + "address=:address, city=:city, province=:province, country=:country, "
            + "requestStatus=:requestStatus WHERE id=:id AND dni=:dni AND requestNumber!='deleted'")
    Object updateRequestDetails(long id, String name, String secondLastName, String address, String city, String province, String country, String requestStatus, String dni, Continuation<? super Integer> continuation);

    /**
     * There is no deleted filter here, so repeating the call on an already deleted row still
     * reports one updated row.
     */
    @Query("UPDATE certificaterequest SET requestNumber='deleted' WHERE id=:id")
    Object markDeleted(long id, Continuation<? super Integer> continuation);

    @Query("SELECT * FROM certificaterequest")
    Object getAllRequests(Continuation<? super List<CertificateRequest>> continuation);

    @Query("SELECT * FROM certificaterequest WHERE requestNumber!='deleted'")
    Object findAllActive(Continuation<? super List<CertificateRequest>> continuation);

    @Query("SELECT * FROM certificaterequest WHERE id=:id AND requestNumber!='deleted'")
    Object findById(long id, Continuation<? super CertificateRequest> continuation);

    @Query("SELECT * FROM certificaterequest WHERE dni=:dni AND nif=:nif AND onboardingType=:onboardingTypeName AND requestNumber!='deleted'")
    Object findByDniNifOnboardingType(String dni, String nif, String onboardingTypeName, Continuation<? super CertificateRequest> continuation);

    @Query("SELECT * FROM certificaterequest WHERE dni=:dni AND email=:email AND lastName=:lastName AND nif=:nif AND requestNumber!='deleted'")
    Object findByDniEmailLastNameNif(String dni, String email, String lastName, String nif, Continuation<? super CertificateRequest> continuation);

    @Query("SELECT * FROM certificaterequest WHERE dni=:dni AND nif=:nif AND requestNumber!='deleted'")
    Object findByDniAndNif(String dni, String nif, Continuation<? super List<CertificateRequest>> continuation);

    @Query("SELECT * FROM certificaterequest WHERE email=:email AND validationType=:validationType "
            + "AND requestNumber!='deleted'")
    Object findByEmailAndValidationType(String email, String validationType, Continuation<? super List<CertificateRequest>> continuation);
}
