/*
 * Shows one numbered step as a full-width row: a primary-colored circle holding the step number, a
 * fixed gap, then the step text. The circle's diameter follows the device font scale, so the
 * number keeps fitting as the user enlarges text.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.stepNumberTextStyle
import app.ui.theme.stepTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun StepLabel(
    step: Int,
    text: String
) {
    val context = LocalContext.current
    // The step circle grows with the font scale, capped at 1.8
    val fontScale = context.resources.configuration.fontScale.toDouble().coerceAtMost(1.8)

    Row(
        modifier = Modifier
            .fillMaxWidth()
    ) {
        // The diameter is 24 dp times the capped scale: a scale of 1.0 gives 24 dp and 1.3 gives
        // 31.2 dp, while 2.0 is capped to 1.8 and gives 43.2 dp. Scales below 1.0 are not raised,
        // so 0.85 shrinks the circle to 20.4 dp. Clipping before the background keeps the fill
        // circular.
        Box(
            modifier = Modifier
                .size((fontScale.toFloat() * 24).dp)
                .clip(CircleShape)
                .background(colorResource(id = R.color.fnmt_primary)),
            contentAlignment = Alignment.Center
        ) {
            Text(
                text = step.toString(),
                color = colorResource(R.color.fnmt_neutral),
                textAlign = TextAlign.Center,
                style = stepNumberTextStyle(context)
            )
        }
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_16)))
        // This Text has no weight, so it gets whatever row width remains after the circle and the
        // gap.
        Text(
            text = text,
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = stepTextStyle(context)
        )
    }
}
