/*
 * Calls b on the keyboard controller when one is given, then calls l(false) on the state.
 */
package app.request.ui

import androidx.compose.ui.platform.n2_2

class DismissDialogAction internal constructor(private val keyboardController: n2_2?, private val state: x0.i_2) : () -> Unit {

	override operator fun invoke() {
		keyboardController?.b()
		state.l(false)
	}
}
