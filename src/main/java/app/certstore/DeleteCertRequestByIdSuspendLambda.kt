/*
 * Suspend lambda holding one request id; each invocation deletes that certificate request and
 * emits the Result to the collector.
 */
package app.certstore

import kotlinx.coroutines.flow.FlowCollector

class DeleteCertRequestByIdSuspendLambda(
    private val repository: AuthRemoteSource,
    private val id: Long
) : suspend (FlowCollector<Result<Unit>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Unit>>) {
        collector.emit(repository.database.deleteCertRequestById(id))
    }
}
