/*
 * Boolean callback that requests focus on the held requester only when given true; false does
 * nothing.
 */
package app.quavinor

import androidx.compose.ui.focus.FocusRequester

class OnTrueFocusAction(
    private val focusRequester: FocusRequester,
) : (Boolean) -> Unit {
    override fun invoke(shouldFocus: Boolean) {
        if (shouldFocus) {
            focusRequester.requestFocus()
        }
    }
}
