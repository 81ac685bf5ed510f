package app.certstore

import kotlinx.coroutines.flow.FlowCollector

class CheckDatabaseSuspendLambda(private val repository: AuthRemoteSource) {
    /**
     * Emits the single Result from checkDatabase, then completes.
     */
    suspend operator fun invoke(collector: FlowCollector<Result<Boolean>>) {
        collector.emit(repository.certificateDataSource.checkDatabase())
    }
}
