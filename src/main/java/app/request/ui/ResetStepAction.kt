/*
 * Calls j(6) on the held state, as HideDialogAction does.
 */
package app.request.ui

class ResetStepAction internal constructor(private val state: x0.i_2) : () -> Unit {

	override operator fun invoke() {
		state.j(6)
	}

}
