package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

// Oculta el teclado, si lo hay, y quita el foco
class HideDialogAction(val view: SoftwareKeyboardController?, val popupState: FocusManager) : () -> Unit {
    override fun invoke() {
        // The safe call skips a null view, but popupState.clearFocus(false) still runs.
        view?.hide()
        popupState.clearFocus(false)
    }
}
