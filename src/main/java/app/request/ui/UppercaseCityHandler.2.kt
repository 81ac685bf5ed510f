package app.request.ui

import app.raus.RausState

/**
 * Trims and uppercases on every change, so " madrid " becomes "MADRID" and a typed trailing space
 * is removed at once. It also clears stepCount.
 */
class UppercaseCityHandler(
    private val viewModel: RausState
) : (String) -> Unit {
    override fun invoke(it: String) {
        viewModel.documentName = it.uppercase().trim()
        viewModel.stepCount = null
    }
}
