package app.quavinor

import androidx.compose.ui.platform.n2_2
import x0.i_2

// Oculta el teclado, si lo hay, y quita el foco
class HidePopupAction(val view: n2_2?, val popupState: i_2) : () -> Unit {
    override fun invoke() {
        // The safe call skips a null view, but popupState.l(false) still runs.
        view?.b()
        popupState.l(false)
    }
}
