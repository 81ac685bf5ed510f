/*
 * Upper-cases typed text with Locale.ROOT, trims it, stores it as code and sets timeout to null,
 * which clears the phone row's error flag.
 */
package app.request.ui

import app.raus.RausState
import java.util.Locale

class UppercasePhoneHandler internal constructor(
	private val viewModel: RausState
) : (String) -> Unit {

	override operator fun invoke(text: String) {
		val cleaned = text.uppercase(Locale.ROOT).trim().toString()
		viewModel.run {
			setCode(cleaned)
			setTimeout(null)
		}
	}
}
