/*
 * Layout callback that turns the node's vertical position in the root from pixels into dp and
 * stores it in widthState.
 */
package app.quavinor

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.positionInRoot

class DensityMeasureHandler(
    private val context: Context,
    private val widthState: MutableState<Float>,
) : (LayoutCoordinates) -> Unit {
    override fun invoke(request: LayoutCoordinates) {
        val density: android.content.res.Resources = this.context.getResources()
        // densityDpi divided by 160 gives the pixel scale. For example, 480 dpi gives 3, so y =
        // 300 px becomes 100 dp.
        val x: Float = density.getDisplayMetrics().densityDpi.toFloat()
        // Pixels to dp
        val finalDp = (request.positionInRoot().y / (x / 160.0f)).toFloat()
        widthState.value = finalDp
    }
}
