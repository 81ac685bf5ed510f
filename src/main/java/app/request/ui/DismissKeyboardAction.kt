/*
 * Hides the software keyboard if a controller is present, then clears focus without forcing it, so
 * an element that captures focus keeps it.
 */
package app.request.ui

import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController

class DismissKeyboardAction internal constructor(private val keyboardController: SoftwareKeyboardController?, private val state: FocusManager) : () -> Unit {

	override operator fun invoke() {
		keyboardController?.hide()
		state.clearFocus(false)
	}
}
