package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController

class CloseCallbackAction(
    private val hostView: SoftwareKeyboardController?,
) : () -> Unit {
    /**
     * Does nothing when no host is present; otherwise calls hide once.
     */
    override fun invoke() {
        if (hostView != null) {
            hostView.hide()
        }
    }
}
