/*
 * Hides the software keyboard when a controller is present, clears focus without forcing it, then
 * empties the page list held by the flip view state.
 */
package app.certificate.address

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import app.dnie.FlipViewState

class HideKeyboardAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
    private val navigationEvents: FlipViewState
) : () -> Unit {

    override fun invoke() {
        keyboardController?.hide()
        focusManager.clearFocus(false)
        navigationEvents.setPageList(emptyList())
    }
}
