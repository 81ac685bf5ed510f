/*
 * A Boolean callback where true starts a coroutine in the given scope to hide the modal sheet;
 * false does nothing.
 */
package app.office.ui

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Launches [mapState]'s hide() in [scope] when called with true.
 */
@OptIn(ExperimentalMaterialApi::class)
class LaunchOnBooleanChange(
    private val mapState: ModalBottomSheetState,
    private val scope: CoroutineScope
) : (Boolean) -> Unit {

    override fun invoke(sosMapReady: Boolean) {
        if (sosMapReady) {
            // hide() is a suspend call, so it runs in a launched coroutine and invoke returns
            // before the sheet finishes hiding.
            scope.launch {
                mapState.hide()
            }
        }
    }
}
