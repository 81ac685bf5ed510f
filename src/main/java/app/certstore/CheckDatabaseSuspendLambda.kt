/*
 * Suspend lambda that, each time it is invoked, emits the database check's Result into the given
 * flow collector.
 */
package app.certstore

import kotlinx.coroutines.flow.FlowCollector

class CheckDatabaseSuspendLambda(private val repository: AuthRemoteSource) : suspend (FlowCollector<Result<Unit>>) -> Unit {
    override suspend operator fun invoke(collector: FlowCollector<Result<Unit>>) {
        collector.emit(repository.database.checkDatabase())
    }
}
