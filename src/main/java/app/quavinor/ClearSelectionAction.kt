/*
 * Wraps the dismiss step as a no-argument function: it hides the soft keyboard when a controller
 * exists, then clears focus without forcing it.
 */
package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

class ClearSelectionAction(private val keyboardController: SoftwareKeyboardController?, private val dialogState: FocusManager) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        dialogState.clearFocus(false)
    }
}
