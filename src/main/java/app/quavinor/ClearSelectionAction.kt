package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.dialog.DialogState

/**
 * Hides the keyboard when a controller is present, then closes the dialog.
 */
class ClearSelectionAction(private val keyboardController: SoftwareKeyboardController?, private val dialogState: DialogState) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        dialogState.setVisible(false)
    }
}
