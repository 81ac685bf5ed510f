package app.office.ui

import f0.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [mapState]'s i() in [scope] when called with true.
 */
class LaunchOnBooleanChange(
    private val mapState: f0_2,
    private val scope: CoroutineScope
) : (Boolean) -> Unit {

    override fun invoke(sosMapReady: Boolean) {
        // A false value does nothing. Each true call launches a new coroutine, even if an earlier
        // one is still running.
        if (sosMapReady) {
            scope.launch {
                mapState.i()
            }
        }
    }
}
