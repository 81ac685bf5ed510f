/*
 * Draws a Material button whose height, maximum width, corner radius and colours come from app
 * resources. The size picks one of two minimum heights, and the style picks the background and
 * text colours. When disabled, both colours switch to the disabled ones no matter the style. The
 * caller's modifier is applied after the built-in size limits.
 */
package app.ui.dialog

import android.content.res.Configuration
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import app.ui.button.ButtonSize
import app.ui.button.ButtonStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.theme.buttonTextStyle

@Composable
fun FnmtButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    style: ButtonStyle,
    size: ButtonSize = ButtonSize.BIG,
    text: String,
    enabled: Boolean = true
) {
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    // Any size other than BIG gets the small height.
    val height = if (size == ButtonSize.BIG) dimensionResource(R.dimen.fnmt_button_default_height_big) else dimensionResource(R.dimen.fnmt_button_default_height_small)
    val buttonWidth = Modifier
        .defaultMinSize(minHeight = height)
        .widthIn(max = dimensionResource(R.dimen.fnmt_button_default_max_width))

    // The built-in minimum height and maximum width come before the caller's modifier, so they
    // bound it: a caller width larger than the maximum is clamped to that maximum, and
    // fillMaxWidth also fills only up to it.
    val composedModifier = buttonWidth.then(modifier)

    // Only portrait stretches the button to the full width
    val finalModifier = when (configuration.orientation) {
        Configuration.ORIENTATION_PORTRAIT -> composedModifier.fillMaxWidth()
        else -> composedModifier
    }
    Button(
        onClick = { onClick() },
        modifier = finalModifier,
        enabled = enabled,
        shape = RoundedCornerShape(dimensionResource(R.dimen.fnmt_button_border_radius)),
        colors = ButtonDefaults.buttonColors(
            backgroundColor = when(style) {
                ButtonStyle.PRIMARY -> colorResource(id = R.color.fnmt_primary)
                ButtonStyle.SECONDARY -> colorResource(id = R.color.fnmt_gray)
            },
            disabledBackgroundColor = colorResource(id = R.color.fnmt_disabled)
        )
    ) {
        // Long labels wrap to two centred lines, then end in an ellipsis.
        Text(
            text = text,
            textAlign = TextAlign.Center,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = buttonTextStyle(context),
            color = when(enabled){
                true -> when(style) {
                    ButtonStyle.PRIMARY -> colorResource(R.color.fnmt_neutral)
                    ButtonStyle.SECONDARY -> colorResource(R.color.fnmt_dark)
                }
                // Disabled text ignores the style and uses one shared colour.
                false -> colorResource(R.color.fnmt_disabled_dark)
            }
        )
    }
}
