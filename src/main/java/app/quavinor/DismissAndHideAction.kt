package app.quavinor

import androidx.compose.ui.platform.n2_2
import app.ui.dialog.DialogState
import functions.NoArgFunction

class DismissAndHideAction(
    private val hostView: n2_2?,
    private val dialogState: DialogState,
) : NoArgFunction {
    /**
     * b runs only when a host exists; the dialog is hidden regardless.
     */
    override fun invoke() {
        if (hostView != null) {
            hostView.b()
        }
        dialogState.setVisible(false)
    }
}
