package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.dialog.DialogState

/**
 * Hides the soft keyboard when a controller exists, then closes the dialog.
 */
class HideKeyboardAction(val keyboardController: SoftwareKeyboardController?, val dialogState: DialogState) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        dialogState.setVisible(false)
    }
}
