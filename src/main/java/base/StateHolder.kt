package base

import kotlinx.coroutines.flow.Flow

/**
 * Exposes a stream of states to the screen that collects it (ui.common.LaunchedEffectSkippingReentry).
 */
interface StateHolder<T> {
    val state: Flow<T>
}
