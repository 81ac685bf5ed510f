/*
 * Returns the stored multiplier times the full width, read on each call; for example, 1 × 400
 * gives 400.
 */
package app.onboarding2

import androidx.compose.runtime.MutableState

class WidthScaleLambda(
    private val widthState: MutableState<Int>
): Function1<Int, Int> {

    override fun invoke(fullWidth: Int): Int {
        return widthState.value * fullWidth
    }
}
