/*
 * Resets the form's view in one call: it hides the keyboard, drops focus and scrolls the list back
 * to the top.
 */
package app.request.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The opt-in covers SoftwareKeyboardController, which this Compose API marks as experimental.
 */
@OptIn(ExperimentalComposeUiApi::class)
class ResetFormAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val scrollState: FocusManager,
    private val coroutineScope: CoroutineScope,
    private val sheetState: LazyListState
) : () -> Unit {
    override fun invoke() {
        // If the controller is null, this step is skipped and the other two still run.
        keyboardController?.hide()
        // force = false lets a component that has captured focus keep it.
        scrollState.clearFocus(false)
        // animateScrollToItem suspends, so it is launched in coroutineScope and invoke returns
        // before the scroll ends.
        coroutineScope.launch { sheetState.animateScrollToItem(0) }
    }
}
