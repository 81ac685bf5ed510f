package app.certificate.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.List;

import kotlin.coroutines.Continuation;

@Dao
public interface ImportedCertificateDao {

    @Insert
    Object insert(ImportedCertificate[] certificates, Continuation<? super Long[]> continuation);

    /**
     * Hard delete by primary key, unlike the soft delete used on certificaterequest. Returns the
     * number of rows removed.
     */
    @Delete
    Object delete(ImportedCertificate[] certificates, Continuation<? super Integer> continuation);

    @Update
    Object update(ImportedCertificate[] certificates, Continuation<? super Integer> continuation);

    @Query("SELECT * FROM importedcertificate WHERE id=:id")
    Object findById(int id, Continuation<? super ImportedCertificate> continuation);

    @Query("SELECT * FROM importedcertificate")
    Object getAll(Continuation<? super List<ImportedCertificate>> continuation);

    /**
     * Rows with a NULL state match neither comparison and are left out.
     */
    @Query("SELECT * FROM importedcertificate WHERE state='ACTIVE' OR state='UNDEFINED'")
    Object getActiveOrUndefined(Continuation<? super List<ImportedCertificate>> continuation);

    @Query("SELECT * FROM importedcertificate WHERE hash=:hash")
    Object findByHash(String hash, Continuation<? super ImportedCertificate> continuation);
}
