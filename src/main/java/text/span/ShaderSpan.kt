/*
 * Applies an alpha and a brush-built shader to text paint, caching the last shader with the f_2 it
 * was built for so the brush rebuilds it only when color changes.
 */
package text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.roundToInt
import y0.f_2
import z0.g0_2

internal class ShaderSpan constructor(
    val brush: g0_2,
    val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    var color = f_2.c
    var cachedShader: Pair<f_2, Shader>? = null

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // Alpha is clamped to 0..1 and scaled, e.g. 0.5 gives 127.5, rounded to 128; NaN
            // leaves paint alpha untouched.
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
        // With color equal to f_2.c no shader is set or cached.
        if (color == f_2.c) return
        val shader = cachedShader?.let {
            if (!f_2.a(it.first.a, color)) {
                brush.b(color)
            } else {
                it.second
            }
        } ?: run {
            brush.b(color)
        }
        textPaint.shader = shader
        cachedShader = Pair(f_2(color), shader)
    }
}
