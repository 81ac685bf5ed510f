package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow

/**
 * The certificates imported from files, kept in the local database (implemented by
 * ImportedCertificatesRepositoryImpl). The suspend members give one Result; the Flow members emit
 * that Result once on each collection.
 */
interface ImportedCertificatesRepository {
    suspend fun getAllCertificates(): Result<List<ImportedCertificate>>

    suspend fun getStoredCertificates(): Result<List<ImportedCertificate>>

    suspend fun insertCertificates(vararg certificates: ImportedCertificate): Result<Unit>

    suspend fun updateCertificates(vararg certificates: ImportedCertificate): Result<Unit>

    suspend fun deleteCertificates(vararg certificates: ImportedCertificate): Result<Unit>

    suspend fun findCertificateById(certificateId: Int): Result<ImportedCertificate>

    /** Active or undefined certificates (those that may sign). */
    suspend fun getActiveImportedCertificates(): Flow<Result<List<ImportedCertificate>>>

    suspend fun getImportedCertificate(id: Int): Flow<Result<ImportedCertificate>>

    suspend fun deleteImportedCertificates(vararg certificates: ImportedCertificate): Flow<Result<Unit>>

    /** Stores the certificates whose hash is not stored yet. */
    suspend fun store(vararg certificates: ImportedCertificate): Flow<Result<Unit>>
}
