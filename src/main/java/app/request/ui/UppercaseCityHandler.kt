/*
 * Both handlers upper-case input with the invariant locale and then trim it. The first stores the
 * result through setEmail and clears pageIndex; the second sets documentName and clears stepCount.
 * For " ab ", both store "AB".
 */
package app.request.ui

import app.raus.RausState
import java.util.Locale

class UppercaseCityHandler internal constructor(
	private val viewModel: RausState
) : (String) -> Unit {

	override operator fun invoke(text: String) {
		val cleaned = text.uppercase(Locale.ROOT).trim().toString()
		viewModel.run {
			setEmail(cleaned)
			setPageIndex(null)
		}
	}
}

class UppercaseNifHandler(
    private val viewModel: RausState
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.documentName = it.uppercase().trim()
        viewModel.stepCount = null
    }
}
