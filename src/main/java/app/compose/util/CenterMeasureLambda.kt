package app.compose.util

import app.layout.measure.ImportedCertificatesRepository
import app.layout.measure.Rating
import app.layout.measure.Versions

internal object CenterMeasureLambda
    : (Rating, ImportedCertificatesRepository, g2.a_2) -> Versions {

    override fun invoke(
        measurement: Rating,
        measurable: ImportedCertificatesRepository,
        constraints: g2.a_2
    ): Versions {
        val placeable = measurable.measure(constraints.a)
        val height = placeable.height
        val width = placeable.width
        // Width and height are passed in swapped order. CenterOffsetLayout shifts the child to
        // stay centred in that box.
        return measurement.layout(height, width, qh.s_2.a, CenterOffsetLayout(placeable))
    }
}
