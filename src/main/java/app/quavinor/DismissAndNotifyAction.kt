package app.quavinor

import androidx.compose.ui.platform.n2_2
import app.appointment.FormViewModelBase
import x0.i_2

// Oculta el teclado, quita el foco y vacía la lista del formulario
class DismissAndNotifyAction(val view: n2_2?, val popupState: i_2, val model: FormViewModelBase) : () -> Unit {
    override fun invoke() {
        view?.b()
        popupState.l(false)
        // The list is emptied after popupState is set to false, even with a null view.
        model.setAttachments(emptyList())
    }
}
