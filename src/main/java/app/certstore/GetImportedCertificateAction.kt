/*
 * Looks up one imported certificate by the id fixed at construction and emits the repository's
 * Result in a cold flow.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetImportedCertificateAction(
    private val repository: ImportedCertificatesRepository,
    private val certificateId: Int,
) {
    /**
     * A failed lookup still arrives as a Result, not as an exception from the flow.
     */
    suspend operator fun invoke(): Flow<Result<ImportedCertificate>> = flow {
        emit(repository.findCertificateById(certificateId = certificateId))
    }
}
