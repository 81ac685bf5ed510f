/*
 * Hides the keyboard, if a controller was given, then clears focus through the FocusManager named
 * sheetState.
 */
package app.office.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.focus.FocusManager

// Dismisses the search input.
class DismissBottomSheetAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val sheetState: FocusManager
) : () -> Unit {
    override fun invoke() {
        keyboardController?.hide()
        sheetState.clearFocus(false)
    }
}
