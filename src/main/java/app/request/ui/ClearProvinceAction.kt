/*
 * Empties the description and sets the attempts value to null on the shared RausState.
 */
package app.request.ui

import app.raus.RausState

class ClearProvinceAction internal constructor(private val viewModel: RausState) : () -> Unit {

	override operator fun invoke() = viewModel.run {
		setDescription("")
		setAttemptsValue(null)
	}
}
