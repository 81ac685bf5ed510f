package app.office.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import g8.a_2
import app.layout.measure.p_2
import y0.c_2

// Updates [scaleState] with a measured value of the layout, converted from pixels to dp.
// This action captures the required external dependencies (Context and MutableState) in its constructor.
class MapScaleUpdater(
    private val context: Context,
    private val scaleState: MutableState<Float>
) : (p_2) -> Unit {
    override fun invoke(p1: p_2) {
        // 160 dpi is Android's baseline density, so 480 dpi gives 3.0, and a 300 px measurement
        // stores 100 dp.
        val density = (context.resources.displayMetrics.densityDpi / 160f)
        scaleState.value = c_2.d(a_2.O(p1)) / density
    }
}
