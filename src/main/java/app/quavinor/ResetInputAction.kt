/*
 * Function object that, on each call, hides the soft keyboard if a controller was supplied and
 * then clears focus with force set to false.
 */
package app.quavinor

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

class ResetInputAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val dialogState: FocusManager,
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        dialogState.clearFocus(false)
    }
}
