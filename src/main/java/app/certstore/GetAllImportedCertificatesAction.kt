/*
 * Wraps repository.getStoredCertificates in a cold flow; every collection repeats the query and
 * emits one Result.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetAllImportedCertificatesAction(
    private val repository: ImportedCertificatesRepository,
) {
    suspend operator fun invoke(): Flow<Result<List<ImportedCertificate>>> = flow {
        emit(repository.getStoredCertificates())
    }
}
