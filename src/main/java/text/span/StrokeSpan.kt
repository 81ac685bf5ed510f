package text.span

import android.graphics.Paint
import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.StrokeJoin
import androidx.compose.ui.graphics.drawscope.DrawStyle
import androidx.compose.ui.graphics.drawscope.Fill
import androidx.compose.ui.graphics.drawscope.Stroke

internal class StrokeSpan(val brush: DrawStyle) : CharacterStyle(), UpdateAppearance {

    override fun updateDrawState(textPaint: TextPaint?) {
        // A null paint is left alone.
        textPaint?.let {
            // Brushes other than Fill or a Stroke leave the paint unchanged.
            when (brush) {
                Fill -> {
                    textPaint.style = Paint.Style.FILL
                }

                is Stroke -> {
                    textPaint.style = Paint.Style.STROKE
                    textPaint.strokeWidth = brush.width
                    textPaint.strokeMiter = brush.miter
                    // Unknown join or cap codes fall back to MITER and BUTT, which are Paint's
                    // defaults.
                    textPaint.strokeJoin = when (brush.join) {
                        StrokeJoin.Round -> Paint.Join.ROUND
                        StrokeJoin.Bevel -> Paint.Join.BEVEL
                        else -> Paint.Join.MITER
                    }
                    textPaint.strokeCap = when (brush.cap) {
                        StrokeCap.Round -> Paint.Cap.ROUND
                        StrokeCap.Square -> Paint.Cap.SQUARE
                        else -> Paint.Cap.BUTT
                    }
                    // no path effect is applied to the stroke
                    textPaint.pathEffect = null
                }
            }
        }
    }
}
