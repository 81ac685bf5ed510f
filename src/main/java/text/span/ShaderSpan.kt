package text.span

import android.graphics.Shader
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import kotlin.math.roundToInt
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.ShaderBrush

internal class ShaderSpan constructor(
    val brush: ShaderBrush,
    val alpha: Float
) : CharacterStyle(), UpdateAppearance {

    var color = Size.Unspecified
    var cachedShader: Pair<Size, Shader>? = null

    override fun updateDrawState(textPaint: TextPaint) {
        if (!alpha.isNaN()) {
            // A NaN alpha keeps the paint's alpha. Otherwise it is clamped and scaled; for
            // example, 0.5 gives 127.5, which rounds to 128.
            textPaint.alpha = (alpha.coerceIn(0f, 1f) * 255).roundToInt()
        }
        if (color == Size.Unspecified) return
        // The shader is rebuilt only when the color differs from the cached one.
        val shader = cachedShader?.let {
            if (it.first != color) {
                brush.createShader(color)
            } else {
                it.second
            }
        } ?: run {
            brush.createShader(color)
        }
        textPaint.shader = shader
        cachedShader = Pair(color, shader)
    }
}
