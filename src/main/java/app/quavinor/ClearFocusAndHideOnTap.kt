/*
 * Hides the software keyboard when a controller exists, then clears focus without forcing it; a
 * null controller skips only the hide, and focus is still cleared.
 */
package app.quavinor

import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

@OptIn(ExperimentalComposeUiApi::class)
internal class ClearFocusAndHideOnTap(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : Function0<Unit> {
    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus(false)
    }
}
