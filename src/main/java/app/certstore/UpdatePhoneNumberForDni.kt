/*
 * Updates the phone number and prefix stored for one DNI through the remote source's database,
 * emitting the Result each time the flow is collected.
 */
package app.certstore

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

class UpdatePhoneNumberForDni (
    private val repository: AuthRemoteSource,
    private val dni: Long,
    private val phoneNumber: String,
    private val prefix: String,
) {

    suspend operator fun invoke(): Flow<Result<Unit>> = flow {
        emit(
            repository.database.updatePhoneNumberForDNI(
                dni,
                phoneNumber,
                prefix
            )
        )
    }
}
