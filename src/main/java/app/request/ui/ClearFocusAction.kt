package app.request.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves the focus to the field below.
 */
class ClearFocusAction(private val focusManager: FocusManager) : () -> Unit {
    /**
     * Behaves exactly like RequestFocusAction: focus moves down and is not cleared.
     */
    override fun invoke() {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
