package app.compose.util

import android.content.Context
import androidx.compose.runtime.remember
import u.t_2
import u0.e_2
import u0.f_2

fun toPixelsScaled(
    factor: Float,
    size: Int,
    context: Context
): Long {
    val currentFontScale = context.resources.configuration.fontScale.takeIf {
        it != 1f
    }

    // Dividing by the font scale cancels it, e.g. size 16, scale 2, factor 1.5 gives 12.
    val densityScale = currentFontScale?.let { scale ->
        size.toFloat().div(scale)
    } ?: size.toFloat()

    return a2.LocaleWrapper.packFloat(factor.times(densityScale))
}

fun toPixelsIfScaled(maxScale: Float, size: Int, context: Context) =
    context.resources.configuration.fontScale.let { currentFontScale ->
        if (currentFontScale > maxScale) {
            val densityScale = size.div(currentFontScale)
            a2.LocaleWrapper.packFloat(densityScale.times(maxScale))
        } else {
            a2.LocaleWrapper.packInt(size)
        }
    }

fun Context.isLargeFontScale() =
    resources.configuration.fontScale > 1f

fun String.chunked(): ArrayList<CharSequence> {
    // Strings shorter than 3 fail the require. Length 10 gives chunks of 3,3,3,1, which is four
    // pieces.
    val chunkSize = length.div(3)
    val transform = ji.p_2.a
    require(chunkSize > 0) { "size $chunkSize must be greater than zero." }
    val total = length
    val result = ArrayList<CharSequence>(
        total.div(chunkSize) + if (total.rem(chunkSize) == 0) 0 else 1
    )
    var start = 0
    // start >= 0 stops the loop if start + chunkSize overflows.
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

infix fun f_2.withComposedIndication(onClick: () -> Unit): f_2 = e_2.b(this) {
    val interactionSource: w.l_2 = remember { w.m_2() }
    // The interaction source survives recomposition, and the action is rebuilt only when onClick
    // changes.
    val action = remember(onClick) { ZeroArgAction(onClick) }
    // the last argument flags the parameters left at their defaults
    t_2.c(this, interactionSource, null, false, null, action, 28)
}

val centeredLayout: f_2
    get() = androidx.compose.ui.layout.b_2.a(
        f_2.a_2.a,
        CenterMeasureLambda
    )
