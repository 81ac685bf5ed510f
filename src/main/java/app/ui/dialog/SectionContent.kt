/*
 * Calls eb.b_2.k with a fixed color and shape, feeds that with the visibility, enabled flag, color
 * and style into u0_2.d, and passes its result to x.g_2.a.
 */
package app.ui.dialog

import androidx.compose.runtime.Composable
import h0.t0_2
import h0.u0_2

@Composable
fun SectionContent(
    explanationVisible: Boolean,
    sectionEnabled: Boolean,
    explanationTextColor: w.l_2,
    explanationTextStyle: t0_2
) {
    val backgroundColor = z0.r_2.f
    val backgroundShape = u0_2.c()

    x.g_2.a(
        u0_2.d(
            eb.b_2.k(u0.f_2.a_2.a, backgroundColor, backgroundShape),
            explanationVisible,
            sectionEnabled,
            explanationTextColor,
            explanationTextStyle,
            u0_2.c,
            u0_2.c
        )
    )
}
