package app.quavinor

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.appointment.FormViewModelBase

// Oculta el teclado, quita el foco y vacía la lista del formulario
class DismissAndNotifyAction(val view: SoftwareKeyboardController?, val popupState: FocusManager, val model: FormViewModelBase) : () -> Unit {
    override fun invoke() {
        view?.hide()
        popupState.clearFocus(false)
        // The list is emptied after the focus is cleared, even with a null view.
        model.setAttachments(emptyList())
    }
}
