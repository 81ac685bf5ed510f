/*
 * Switches text paint between fill and stroke based on the brush. h_2.a selects fill, an i_2 sets
 * stroke width, miter, join and cap from its fields, and any other brush leaves the paint as it
 * was.
 */
package text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import b1.f_2
import b1.h_2
import b1.i_2

internal class StrokeSpan(val brush: f_2) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint?) {
        // A null paint is ignored.
        textPaint?.let {
            when (brush) {
                // Only the style changes here; stroke settings from earlier draws stay on the
                // paint.
                h_2.a -> {
                    textPaint.style = Paint.Style.FILL
                }

                is i_2 -> {
                    textPaint.style = Paint.Style.STROKE
                    textPaint.strokeWidth = brush.a
                    textPaint.strokeMiter = brush.b
                    // Join code 1 is round and 2 bevel, anything else miter; cap code 1 is round
                    // and 2 square, anything else butt.
                    textPaint.strokeJoin = when (brush.d) {
                        1 -> Paint.Join.ROUND
                        2 -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    textPaint.strokeCap = when (brush.c) {
                        1 -> Paint.Cap.ROUND
                        2 -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // no path effect is applied to the stroke
                    textPaint.pathEffect = null
                }
            }
        }
    }
}
