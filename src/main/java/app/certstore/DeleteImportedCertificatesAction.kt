/*
 * Deletes the certificates given at construction through the repository, inside a cold flow that
 * emits the delete's Result.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class DeleteImportedCertificatesAction(
    private val repository: ImportedCertificatesRepository,
    private vararg val certificates: ImportedCertificate
) {
    /**
     * Calling invoke only builds the flow; the delete runs each time the flow is collected.
     */
    suspend operator fun invoke(): Flow<Result<Unit>> = flow {
        emit(
            repository.deleteCertificates(*certificates)
        )
    }
}
