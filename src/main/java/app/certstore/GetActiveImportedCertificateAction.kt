/*
 * Wraps repository.getAllCertificates in a cold flow that runs the call and emits its single
 * Result on each collection.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetActiveImportedCertificateAction(
    private val repository: ImportedCertificatesRepository,
) {
    suspend operator fun invoke(): Flow<Result<List<ImportedCertificate>>> = flow {
        emit(repository.getAllCertificates())
    }
}
