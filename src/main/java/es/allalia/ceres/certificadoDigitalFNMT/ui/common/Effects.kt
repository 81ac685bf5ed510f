package es.allalia.ceres.certificadoDigitalFNMT.ui.common

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import base.IdentifiedState
import base.StateHolder

/**
 * Calls block once per distinct state id. A state with an already handled id is not handled again,
 * even after recreation.
 */
@Composable
fun <T : IdentifiedState> LaunchedEffectSkippingReentry(
    receiver: StateHolder<T>,
    initialValue: T,
    block: (T) -> Unit,
) {
    // Collection pauses below the STARTED lifecycle state. initialValue is shown until the flow
    // emits.
    val state = receiver.state.collectAsStateWithLifecycle(initialValue)
    // id of the last handled state, kept across recreation so the same state is not handled twice
    val previousRef = rememberSaveable { mutableStateOf(-1L) }

    LaunchedEffect(state.value) {
        if (previousRef.value != state.value.id) {
            previousRef.value = state.value.id
            block.invoke(state.value)
        }
    }
}

/**
 * Forwards lifecycle events of the current LocalLifecycleOwner to onEvent while this stays in
 * composition.
 */
@Composable
fun OnLifecycleEvent(onEvent: (owner: LifecycleOwner, event: Lifecycle.Event) -> Unit) {
    // Keeping onEvent as updated state lets the observer call the latest lambda without
    // re-registering.
    val eventHandler = rememberUpdatedState(onEvent)
    val lifecycleOwner = rememberUpdatedState(LocalLifecycleOwner.current)

    // in order to re-subscribe the event listener if the Lifecycle instance changes
    DisposableEffect(lifecycleOwner.value) {
        val lifecycle = lifecycleOwner.value.lifecycle
        val observer = LifecycleEventObserver { owner, event ->
            eventHandler.value(owner, event)
        }

        lifecycle.addObserver(observer)
        // Removing the observer on dispose stops events for a lifecycle no longer in use.
        onDispose {
            lifecycle.removeObserver(observer)
        }
    }
}

/**
 * Hands each event of flow to onEvent, collected while the screen is at least STARTED. initialEvent
 * is handled first; an event equal to the one before is not handled again.
 */
@Composable
fun <T> CollectEvents(flow: kotlinx.coroutines.flow.Flow<T>, initialEvent: T, onEvent: (T) -> Unit) {
    val event = flow.collectAsStateWithLifecycle(initialEvent)
    LaunchedEffect(event.value) {
        onEvent(event.value)
    }
}
