/*
 * Calls j(6) on the held state, the same call ResetStepAction makes.
 */
package app.request.ui

class HideDialogAction internal constructor(private val state: x0.i_2) : () -> Unit {

	override operator fun invoke() {
		state.j(6)
	}

}
