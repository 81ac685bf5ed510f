package app.request.ui

import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager

/**
 * Moves the focus to the field below.
 */
class RequestFocusAction(private val focusManager: FocusManager) : () -> Unit {
    /**
     * moveFocus returns false and changes nothing when no focusable lies below.
     */
    override fun invoke() {
        focusManager.moveFocus(FocusDirection.Down)
    }
}
