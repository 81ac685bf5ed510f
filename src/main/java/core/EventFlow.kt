package core

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow

/**
 * One-shot events a view model sends to its screen: each emitted event reaches the collectors
 * active then, and none is replayed to a later one.
 */
class MutableEventFlow<T> {
    val flow = MutableSharedFlow<T>()

    suspend fun emit(event: T) = flow.emit(event)
}

/** The read-only side of a MutableEventFlow. */
class EventFlow<T>(val flow: SharedFlow<T>)
