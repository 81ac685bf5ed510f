/*
 * Hides the soft keyboard when a controller is present, then clears focus; passing false to
 * clearFocus means focus is not forced away from a focused item that captures it.
 */
package app.quavinor

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class HideKeyboardAndCollapseLambda3(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus(false)
    }
}
