/*
 * Callback that moves input focus to the held focus requester when invoked.
 */
package app.quavinor

import androidx.compose.ui.focus.FocusRequester

class InvokeCallbackAction2(
    private val focusRequester: FocusRequester,
) : () -> Unit {
    override fun invoke() {
        focusRequester.requestFocus()
    }
}
