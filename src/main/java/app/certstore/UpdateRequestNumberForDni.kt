/*
 * Writes a request number with its prefix and suffix for one DNI through the remote source's
 * database, emitting the update's Result on each collection.
 */
package app.certstore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateRequestNumberForDni(
    private val repository: AuthRemoteSource,
    private val dni: Long,
    private val requestNumber: String,
    private val prefix: String,
    private val suffix: String,
) {

    suspend operator fun invoke(): Flow<Result<Unit>> = flow {
        // The arguments are positional, so their order must match the parameters of
        // updateRequestNumberForDNI.
        emit(
            repository.database.updateRequestNumberForDNI(
                dni,
                requestNumber,
                prefix,
                suffix
            )
        )
    }
}
