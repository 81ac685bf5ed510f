/*
 * No-argument action that hides the soft keyboard, skipped when the controller is null, and then
 * clears focus without force.
 */
package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

class HideKeyboardAction(val keyboardController: SoftwareKeyboardController?, val dialogState: FocusManager) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        dialogState.clearFocus(false)
    }
}
