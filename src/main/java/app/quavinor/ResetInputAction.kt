package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import app.ui.dialog.DialogState

/**
 * Hides the keyboard if a controller is present and closes the dialog.
 */
class ResetInputAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val dialogState: DialogState,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        dialogState.setVisible(false)
    }
}
