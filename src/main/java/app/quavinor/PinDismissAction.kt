/*
 * Hides the software keyboard when a controller exists, then clears focus without forcing it, so a
 * focused element that refuses to release focus keeps it.
 */
package app.quavinor

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
class PinDismissAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus(false)
    }
}
