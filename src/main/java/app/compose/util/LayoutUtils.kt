/*
 * Provides font-scale-aware text and dp sizing, string splitting, ripple-free click handling and a
 * centring layout modifier for Compose UI.
 */
package app.compose.util

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

/**
 * Dividing by the font scale cancels the scaling that sp applies when rendered: scale 1.3, size 13
 * and factor 2 give 13 / 1.3 * 2 = 20.sp.
 */
fun toPixelsScaled(
    factor: Float,
    size: Int,
    context: Context
): TextUnit {
    val currentFontScale = context.resources.configuration.fontScale.takeIf {
        it != 1f
    }

    val densityScale = currentFontScale?.let { scale ->
        size.toFloat().div(scale)
    } ?: size.toFloat()

    return factor.times(densityScale).sp
}

/**
 * Caps the effective font scale at maxScale: maxScale 1.2, scale 1.5 and size 20 give 20 / 1.5 *
 * 1.2 = 16.sp, which renders like 20 at 1.2.
 */
fun toPixelsIfScaled(maxScale: Float, size: Int, context: Context) =
    context.resources.configuration.fontScale.let { currentFontScale ->
        if (currentFontScale > maxScale) {
            val densityScale = size.div(currentFontScale)
            densityScale.times(maxScale).sp
        } else {
            size.sp
        }
    }

fun isLargeFontScale(context: Context) =
    context.resources.configuration.fontScale > 1f

/**
 * Pieces are length / 3 characters long, so a 10-character string yields "abc", "def", "ghi", "j";
 * strings shorter than 3 fail the require.
 */
fun String.chunked(): ArrayList<CharSequence> {
    val chunkSize = length.div(3)
    val transform: (CharSequence) -> String = { it.toString() }
    require(chunkSize > 0) { "size $chunkSize must be greater than zero." }
    val total = length
    val result = ArrayList<CharSequence>(
        total.div(chunkSize) + if (total.rem(chunkSize) == 0) 0 else 1
    )
    var start = 0
    // The non-negative checks stop the loop if start + chunkSize overflows Int.
    while (start >= 0 && start < total) {
        val end = start + chunkSize
        result.add(
            transform.invoke(
                subSequence(start, if (end >= 0 && end <= total) end else total)
            )
        )
        start = end
    }
    return result
}

/**
 * Composed so the interaction source and the wrapper are remembered per call site; the null
 * indication removes the visual press feedback.
 */
infix fun Modifier.withComposedIndication(onClick: () -> Unit): Modifier = composed {
    val interactionSource: MutableInteractionSource = remember { MutableInteractionSource() }
    // The wrapper is rebuilt only when a different onClick is passed.
    val action = remember(onClick) { ZeroArgAction(onClick) }
    // the last argument flags the parameters left at their defaults
    clickable(interactionSource, null, onClick = action)
}

/**
 * Each read builds a fresh Modifier around the shared CenterMeasureLambda.
 */
val centeredLayout: Modifier
    get() = Modifier.layout(CenterMeasureLambda)

/** size dp times factor: the ID card's faces scale every size by their rendered width. */
fun scaledDp(factor: Float, size: Int, context: Context): Dp =
    factor.times(size).dp
