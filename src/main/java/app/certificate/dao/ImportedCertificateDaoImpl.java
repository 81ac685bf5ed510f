/*
 * Implements the imported-certificate DAO on a Room database. Each operation is wrapped in a
 * Callable and passed to CoroutinesRoom.execute along with the caller's Continuation, so from
 * Kotlin every method is a suspend call. Writes run inside a transaction. Reads run outside one
 * with a fresh cancellation signal; their queries are acquired from Room's pool and bound here,
 * then handed to the Callable that runs them.
 */
package app.certificate.dao;

import androidx.room.CoroutinesRoom;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.DBUtil;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import java.util.List;

import kotlin.coroutines.Continuation;

public final class ImportedCertificateDaoImpl implements ImportedCertificateDao {
    public final RoomDatabase __db;
    public final CertificateInsertAdapter __insertionAdapterOfImportedCertificate;
    public final CertificateDeleteAdapter __deletionAdapterOfImportedCertificate;
    public final CertificateUpdateAdapter __updateAdapterOfImportedCertificate;

    /**
     * The insert, delete and update adapters are all built on the same database object that this
     * DAO's reads use.
     */
    public ImportedCertificateDaoImpl(ImportedCertificatesDatabase importedCertificatesDatabase) {
        this.__db = importedCertificatesDatabase;
        this.__insertionAdapterOfImportedCertificate = new CertificateInsertAdapter(importedCertificatesDatabase);
        this.__deletionAdapterOfImportedCertificate = new CertificateDeleteAdapter(importedCertificatesDatabase);
        this.__updateAdapterOfImportedCertificate = new CertificateUpdateAdapter(importedCertificatesDatabase);
        new DeleteCertificateStatement(importedCertificatesDatabase);
    }

    /**
     * The write methods pass true for inTransaction, so if a call fails partway through its array,
     * none of that call's changes are committed.
     */
    @Override
    public final Object insert(final ImportedCertificate[] importedCertificateArr, Continuation<? super List<Long>> resultContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new CertificateBatchInsertCallable(this, importedCertificateArr), resultContinuation);
    }

    @Override
    public final Object delete(final ImportedCertificate[] importedCertificateArr, Continuation<? super Integer> deleteContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new InsertImportedCertificatesCall(this, importedCertificateArr), deleteContinuation);
    }

    @Override
    public final Object update(final ImportedCertificate[] importedCertificateArr, Continuation<? super Integer> updateContinuation) {
        return CoroutinesRoom.execute(this.__db, true, new UpdateImportedCertificatesCall(this, importedCertificateArr), updateContinuation);
    }

    @Override
    public final Object findById(int i, Continuation<? super ImportedCertificate> findByIdContinuation) {
        // The 1 is the number of ? placeholders in the SQL. bindLong's index is 1-based.
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM importedcertificate WHERE id=?", 1);
        // The int id is widened to long because bindLong is the only integer binder.
        acquire.bindLong(1, (long) i);
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new ImportedCertificateFinder(this, acquire), findByIdContinuation);
    }

    @Override
    public final Object findByHash(String str, Continuation<? super ImportedCertificate> resultContinuation) {
        RoomSQLiteQuery acquire = RoomSQLiteQuery.acquire("SELECT * FROM importedcertificate WHERE hash=?", 1);
        // A null hash is bound as SQL NULL. Since hash=NULL is never true in SQL, such a call
        // matches no row.
        if (str == null) {
            acquire.bindNull(1);
        } else {
            acquire.bindString(1, str);
        }
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new SingleCertificateQuery(this, acquire), resultContinuation);
    }

    @Override
    public final Object getAll(Continuation<? super List<ImportedCertificate>> getAllContinuation) {
        // The query has no placeholders, so the argument count is 0 and nothing is bound before
        // the Callable runs.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new AllImportedCertificatesQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM importedcertificate", 0)), getAllContinuation);
    }

    @Override
    public final Object getActiveOrUndefined(Continuation<? super List<ImportedCertificate>> activeContinuation) {
        // Keeps only rows whose state is exactly 'ACTIVE' or 'UNDEFINED'. Rows with any other
        // state, or a NULL state, are left out.
        return CoroutinesRoom.execute(this.__db, false, DBUtil.createCancellationSignal(), new AllCertificatesQuery(this, RoomSQLiteQuery.acquire("SELECT * FROM importedcertificate WHERE state='ACTIVE' OR state='UNDEFINED'", 0)), activeContinuation);
    }
}
