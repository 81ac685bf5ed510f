package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

class DismissDialogAction2(
    private val hostView: SoftwareKeyboardController?,
    private val dialogState: FocusManager,
) : () -> Unit {
    /**
     * hide runs only when a host exists; the dialog is hidden either way.
     */
    override fun invoke() {
        if (hostView != null) {
            hostView.hide()
        }
        dialogState.clearFocus(false)
    }
}
