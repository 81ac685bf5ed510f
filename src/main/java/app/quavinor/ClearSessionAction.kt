package app.quavinor

import androidx.compose.ui.focus.FocusRequester

// Delega en el solicitante de foco del campo
class ClearSessionAction(val session: FocusRequester) : () -> Unit {
    override fun invoke() {
        // Each call invokes session.requestFocus() once and changes no other state.
        session.requestFocus()
    }
}
