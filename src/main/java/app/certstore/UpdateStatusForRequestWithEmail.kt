/*
 * Sets the status of the request stored with the given email through the remote source's database,
 * emitting the update's Result on each collection.
 */
package app.certstore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdateStatusForRequestWithEmail (
    private val repository: AuthRemoteSource,
    private val email: String,
    private val status: String,
) {

    suspend operator fun invoke(): Flow<Result<Unit>> = flow {
        emit(
            repository.database.updateStatusForRequestWithEmail(
                email = email,
                requestStatus = status
            )
        )
    }
}
