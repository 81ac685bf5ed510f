/*
 * Inserts the certificates passed at construction through the repository, inside a cold flow that
 * emits the insert's Result.
 */
package app.certstore

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class InsertImportedCertificatesAction(
    private val repository: ImportedCertificatesRepository,
    private vararg val certificates: ImportedCertificate
) {
    /**
     * The vararg array is spread back into varargs, so all the certificates go to one insert call.
     */
    suspend operator fun invoke(): Flow<Result<Unit>> = flow {
        emit(
            repository.insertCertificates(*certificates)
        )
    }
}
