/*
 * Graphics-layer block that turns content 180 degrees about the vertical axis.
 */
package app.ui.card

import androidx.compose.ui.graphics.GraphicsLayerScope

object BackRotation : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.rotationY = 180f
    }
}
