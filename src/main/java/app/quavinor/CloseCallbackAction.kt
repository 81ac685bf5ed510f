package app.quavinor

import androidx.compose.ui.platform.n2_2
import functions.NoArgFunction

class CloseCallbackAction(
    private val hostView: n2_2?,
) : NoArgFunction {
    /**
     * Does nothing when no host is present; otherwise calls b once.
     */
    override fun invoke() {
        if (hostView != null) {
            hostView.b()
        }
    }
}
