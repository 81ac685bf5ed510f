/*
 * Empties the code and sets timeout to null, which turns off PhoneItemContent's error flag.
 */
package app.request.ui

import app.raus.RausState

class ClearPhoneAction internal constructor(
	private val viewModel: RausState
) : () -> Unit {


	override operator fun invoke() = viewModel.run {
		setCode("")
		setTimeout(null)
	}
}
