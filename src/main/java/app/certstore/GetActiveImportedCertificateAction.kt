package app.certstore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class GetActiveImportedCertificateAction(
    private val repository: ImportedCertificatesRepository,
) {
    /**
     * Emits the result of getAllCertificates each time the flow is collected.
     */
    suspend operator fun invoke(): Flow<Result<Any?>>? = flow {
        emit(repository.getAllCertificates())
    }
}
