/*
 * Dismiss callback that hides the soft keyboard when a controller exists, then clears focus
 * without forcing it.
 */
package app.quavinor

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class DismissAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus(false)
    }
}
