/*
 * Sizes a box to its largest child and stacks every child at the top-start corner.
 */
package app.layout.measure

internal object BoxMeasurePolicy: o1.z_2.e_2(
    "Undefined intrinsics block and it is required"
) {
    override fun Rating.d(
        measurables: List<ImportedCertificatesRepository>,
        constraints: Long
    ): Versions {
        // With no children, the size comes from the constraints alone and nothing is placed.
        if (measurables.isEmpty()) {
            return layout(
                g2.a_2.j(constraints),
                g2.a_2.i(constraints),
                qh.s_2.a
            ) {}
        }

        // A single child skips the array and the max search.
        return if (measurables.size == 1) {
            val placeable = measurables[0].measure(constraints)
            layout(
                g2.b_2.e(placeable.width, constraints),
                g2.b_2.d(placeable.height, constraints),
                qh.s_2.a
            ) {
                placeable.placeRelative(0, 0)
            }
        } else {
            // Every child is measured with the same incoming constraints.
            val placeables = Array(measurables.size) {
                measurables[it].measure(constraints)
            }
            var boxWidth = 0
            var boxHeight = 0
            // The box takes the largest width and the largest height, possibly from different
            // children.
            for (placeable in placeables) {
                boxWidth = maxOf(placeable.width, boxWidth)
                boxHeight = maxOf(placeable.height, boxHeight)
            }
            layout(
                g2.b_2.e(boxWidth, constraints),
                g2.b_2.d(boxHeight, constraints),
                qh.s_2.a
            ) {
                // Children are placed in list order at the origin, so later ones draw over earlier
                // ones; placeRelative mirrors this in right-to-left layouts.
                for (i in placeables.indices) {
                    placeables[i].placeRelative(0, 0)
                }
            }
        }
    }

}
