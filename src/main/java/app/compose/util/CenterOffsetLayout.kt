/*
 * Places a child so that its centre lands on the centre of a box whose width and height are the
 * child's swapped.
 */
package app.compose.util

import androidx.compose.ui.layout.Placeable

internal class CenterOffsetLayout(
    val placeable: Placeable
): (Placeable.PlacementScope) -> Unit {

    override fun invoke(layoutScope: Placeable.PlacementScope) {
        val halfWidth = placeable.width.div(2)
        val halfHeight = placeable.height.div(2)
        with(layoutScope) {
            // For a 200x50 child, x = -75 and y = 75, centring it in the 50x200 box; odd sizes
            // lose half a pixel to integer division.
            placeable.place(
                -(halfWidth - halfHeight),
                -(halfHeight - halfWidth),
                0f
            )
        }
    }
}
