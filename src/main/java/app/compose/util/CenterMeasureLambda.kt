/*
 * Measures the single child with the incoming constraints and reports a layout with its width and
 * height swapped, then hands placement to CenterOffsetLayout.
 */
package app.compose.util

import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints

internal object CenterMeasureLambda
    : (MeasureScope, Measurable, Constraints) -> MeasureResult {

    override fun invoke(
        measurement: MeasureScope,
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints)
        val height = placeable.height
        val width = placeable.width
        // Height goes in the width slot and width in the height slot, so a 200x50 child gives a
        // 50x200 layout.
        return measurement.layout(height, width, emptyMap(), CenterOffsetLayout(placeable))
    }
}
