/*
 * Adapts a Flow of Result values to two plain callbacks run on the main thread.
 */
package app.utils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.withContext

// Delivers each result to the matching callback on the main dispatcher.
class ObserveCollector<T : Any>(private val onNext: (T) -> Unit, private val onError: (Throwable) -> Unit) : FlowCollector<Result<T>> {

    /**
     * A Result is either a success or a failure, so exactly one branch runs; emit suspends until
     * that callback returns, which paces the upstream flow.
     */
    override suspend fun emit(value: Result<T>) {
        value.onSuccess {
            withContext(Dispatchers.Main) {
                onNext(it)
            }
        }
        value.onFailure {
            withContext(Dispatchers.Main) {
                onError(it)
            }
        }
    }
}
