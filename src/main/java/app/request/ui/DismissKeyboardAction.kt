package app.request.ui

import androidx.compose.ui.platform.n2_2

class DismissKeyboardAction internal constructor(private val keyboardController: n2_2?, private val state: x0.i_2) : () -> Unit {

	override operator fun invoke() {
		// The keyboard step is skipped when the controller is null; the state update still runs.
		keyboardController?.b()
		state.l(false)
	}
}
