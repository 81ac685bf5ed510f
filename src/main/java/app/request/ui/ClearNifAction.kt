package app.request.ui

import app.raus.RausState

class ClearNifAction internal constructor(private val viewModel: RausState) : () -> Unit {

	/**
	 * Resets the NIF text to empty and the step count to null together.
	 */
	override operator fun invoke() = viewModel.run {
		setDocumentName("")
		setStepCount(null)
	}
}
