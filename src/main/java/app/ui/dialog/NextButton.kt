/*
 * Renders a full-width gray button with the caller's text on the left and a round, primary-colored
 * badge holding a tinted next icon on the right. Its shape, colors, paddings and sizes come from
 * dimension and color resources, and the text style comes from the theme helper, which is given
 * the current context. A click simply invokes the caller's lambda.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.theme.buttonTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun NextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String
) {
    // The context is read here only to build the text style through buttonTextStyle.
    val context = LocalContext.current
    val shape = RoundedCornerShape(dimensionResource(id = R.dimen.fnmt_icon_button_border_radius))
    val colors = ButtonDefaults.buttonColors(backgroundColor = colorResource(R.color.fnmt_gray))
    val padding = dimensionResource(id = R.dimen.fnmt_margin_16)

    // The default full width and resource height come first, and the caller's modifier is chained
    // after them with then, so it adds to these defaults rather than replacing them.
    Button(
        onClick = { onClick() },
        shape = shape,
        colors = colors,
        contentPadding = PaddingValues(padding),
        modifier = Modifier
            .fillMaxWidth()
            .height(dimensionResource(id = R.dimen.fnmt_icon_button_default_height))
            .then(modifier)
    ) {
        // SpaceBetween and the weighted spacer both push the badge to the far end: the spacer
        // takes whatever width is left after the text and the badge are measured.
        Row(
            modifier = Modifier
                .fillMaxSize(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically,

        ) {
            Text(
                text = text,
                color = colorResource(R.color.fnmt_dark),
                style = buttonTextStyle(context)
            )
            Spacer(modifier = Modifier.weight(1f))
            // Clipping comes before the background so the fill is drawn only inside the circle,
            // and width and height use the same resource so the badge stays round.
            Box(
                modifier = Modifier
                    .clip(CircleShape)
                    .width(dimensionResource(id = R.dimen.fnmt_round_button_size_small))
                    .height(dimensionResource(id = R.dimen.fnmt_round_button_size_small))
                    .background(color = colorResource(id = R.color.fnmt_primary))
            ) {
                // A null contentDescription marks the icon as decorative, so accessibility
                // services announce only the button text.
                Image(
                    painter = painterResource(id = R.drawable.ic_next),
                    contentDescription = null,
                    modifier = Modifier
                        .size(dimensionResource(id = R.dimen.fnmt_round_button_icon_size_small))
                        .align(Alignment.Center),
                    colorFilter = ColorFilter.tint(colorResource(id = R.color.fnmt_neutral))
                )
            }
        }

    }
}
