/*
 * Wraps importedCertificateDao calls in Result values: a null list or entity becomes a failure,
 * and a row count that disagrees with the request becomes a failure. Inserts are filtered by hash
 * before reaching the DAO, so certificates already stored are skipped rather than rejected. The
 * Flow-returning methods pass this repository and their arguments to Action objects and return the
 * flow those produce when invoked. No exception is caught here, so a DAO exception reaches the
 * caller instead of becoming a failed Result.
 */
package app.certstore

import app.database.crypto.DatabaseOperationException
import app.database.crypto.InsertCertificatesException
import app.database.crypto.StoredCertificatesNotFoundException
import app.database.crypto.UpdateCertificatesException
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow

class ImportedCertificatesRepositoryImpl(private val database: ImportedCertificatesDatabase) : ImportedCertificatesRepository {

    /**
     * A null from getActiveOrUndefined is a DatabaseOperationException failure, while an empty
     * list is a success.
     */
    override suspend fun getAllCertificates(): Result<List<ImportedCertificate>> {
        val certificates = database.importedCertificateDao.getActiveOrUndefined()

        val activeOrUndefinedCertificates = certificates
            ?: return Result.failure(DatabaseOperationException())

        return Result.success(activeOrUndefinedCertificates)
    }

    /**
     * A null from getAll fails with StoredCertificatesNotFoundException rather than
     * DatabaseOperationException, so callers can tell the two reads apart.
     */
    override suspend fun getStoredCertificates(): Result<List<ImportedCertificate>> {
        val certificates = database.importedCertificateDao.getAll()

        val storedCertificates = certificates
            ?: return Result.failure(StoredCertificatesNotFoundException())

        return Result.success(storedCertificates)
    }

    override suspend fun insertCertificates(vararg certificates: ImportedCertificate): Result<Unit> {
        val listSaved = mutableListOf<ImportedCertificate>()

        // Only certificates whose hash is not stored yet are inserted
        for (certificate in certificates) {
            val certificateHash = certificate.hash
            if (database.importedCertificateDao.findByHash(certificateHash) == null)
                listSaved.add(certificate)
        }

        // When no arguments are given or every hash is already stored, the call succeeds without
        // touching the DAO.
        if (listSaved.isEmpty())
            return Result.success(Unit)

        // The size of what insert returns is taken as the number of rows written; for example, 3
        // filtered certificates and 2 returned entries give a failure with code 1.
        val insertedCount = database.importedCertificateDao.insert(*listSaved.toTypedArray()).size

        if (insertedCount != listSaved.size)
            return Result.failure(InsertCertificatesException(Throwable("Inserted rows not matching!"), 1))

        return Result.success(Unit)
    }

    override suspend fun updateCertificates(vararg certificates: ImportedCertificate): Result<Unit> {
        val certificateDao = database.importedCertificateDao

        // Only -1 is treated as an error, so any other count, including 0 when no row matched, is
        // reported as success.
        val updateQuerySuccess = certificateDao.update(*certificates)

        if (updateQuerySuccess == -1)
            return Result.failure(UpdateCertificatesException(Throwable("Failed to update certificates!"), 1))

        return Result.success(Unit)
    }

    override suspend fun deleteCertificates(vararg certificates: ImportedCertificate): Result<Unit> {
        val certificateDao = database.importedCertificateDao

        // The count must equal the number of certificates passed; passing 3 when one is not stored
        // gives 2, a failure, though the 2 matched rows are already deleted and this method does
        // not restore them.
        val deletedCount = certificateDao.delete(*certificates)

        if (deletedCount != certificates.size)
            return Result.failure(DatabaseOperationException(Throwable("Deleted rows not matching!")))

        return Result.success(Unit)
    }

    override suspend fun findCertificateById(certificateId: Int): Result<ImportedCertificate> {
        // A missing id yields a DatabaseOperationException failure, not a null value.
        val certificate = database.importedCertificateDao.findById(certificateId)
            ?: return Result.failure(DatabaseOperationException())

        return Result.success(certificate)
    }

    override suspend fun getActiveImportedCertificates(): Flow<Result<List<ImportedCertificate>>> =
        GetActiveImportedCertificateAction(this)()

    override suspend fun getImportedCertificate(id: Int): Flow<Result<ImportedCertificate>> =
        GetImportedCertificateAction(this, id)()

    override suspend fun deleteImportedCertificates(vararg certificates: ImportedCertificate): Flow<Result<Unit>> =
        DeleteImportedCertificatesAction(this, *certificates)()

    override suspend fun store(vararg certificates: ImportedCertificate): Flow<Result<Unit>> =
        InsertImportedCertificatesAction(this, *certificates)()
}
