/*
 * Draws a fixed-size transparent Material button whose content is a gray rounded bar, a label and
 * an optional icon, layered inside a Box. The screen orientation and the font scale together
 * choose the layout. In portrait with a normal font scale, the icon sits at its chosen edge and
 * the text moves toward the opposite side. In landscape, the icon and the text are both centered,
 * and the icon is drawn faded. With a large font scale, the icon is left out and the text is
 * centered.
 */
package app.ui.button

import android.content.res.Configuration
import androidx.annotation.DrawableRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.ui.theme.buttonTextStyle
import app.compose.util.isLargeFontScale
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Composable function for rendering an icon and text button.
 * It includes an icon position, icon resource, and the button text. The button can be customized
 * further using the provided [modifier].
 *
 * @param modifier customizable modifier for the composable
 * @param onClick callback function to handle button click event
 * @param text text to be displayed on the button
 * @param iconRes resource ID of the icon to be shown on the button
 * @param iconPosition type of the icon ([IconPosition.START] or [IconPosition.END])
 */
@Composable
fun IconTextButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
    text: String,
    @DrawableRes iconRes: Int,
    iconPosition: IconPosition
) {

    // The painter is loaded even when a large font scale hides the icon, so iconRes must always
    // point to a valid drawable.
    val icon = painterResource(iconRes)
    // The context is needed both by isLargeFontScale and by buttonTextStyle.
    val context = LocalContext.current
    // Any orientation other than portrait, including an undefined one, takes the landscape layout
    // below.
    val isPortrait = LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT

    // The fixed width and height come first in the chain, followed by the caller's modifier. The
    // transparent container and the zero content padding leave only the gray bar visible and let
    // the Box use the whole button area.
    Button(
        onClick = { onClick() },
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.fnmt_overlay_image_button_max_width))
            .height(dimensionResource(id = R.dimen.fnmt_overlay_image_button_height))
            .then(modifier),
        shape = RoundedCornerShape(dimensionResource(id = R.dimen.fnmt_icon_button_border_radius)),
        colors = ButtonDefaults.buttonColors(containerColor = colorResource(id = R.color.fnmt_transparent)),
        contentPadding = PaddingValues(0.dp)
    ) {
        // The Box lets the bar, the icon and the text overlap, and each one is aligned on its own
        // within the button.
        Box(modifier = Modifier.fillMaxSize()) {
            // Gray rounded bar drawn behind the icon and the text
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .fillMaxWidth()
                    .height(dimensionResource(id = R.dimen.fnmt_icon_button_default_height))
                    .clip(RoundedCornerShape(dimensionResource(id = R.dimen.fnmt_icon_button_border_radius)))
                    .background(colorResource(id = R.color.fnmt_gray))
            ) {}

            // The start icon is drawn only with a normal font scale. In landscape it is centered
            // behind the text at 0.1 alpha, so the label stays readable over it.
            if (iconPosition == IconPosition.START && !isLargeFontScale(context)) {
                Column(
                    modifier = Modifier
                        .padding(start = dimensionResource(id = R.dimen.fnmt_margin_24), top = 0.dp, end = 0.dp, bottom = 0.dp)
                        .align(if (isPortrait) Alignment.CenterStart else Alignment.Center)
                ) {
                    // The icon is decorative, so contentDescription is null and the text is what
                    // screen readers announce.
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.fnmt_overlay_image_size))
                            .alpha(if (isPortrait) 1.0f else 0.1f)
                    )
                }
            }

            // The text moves away from the icon only in portrait and without a large font scale
            val textAlignment = if (isLargeFontScale(context) || !isPortrait) {
                // With a large font scale no icon is drawn, and in landscape the icon is centered
                // and faded, so the text takes the center as well.
                Alignment.Center
            } else {
                // For example, in portrait with a normal font scale and a START icon, the text
                // aligns CenterEnd so it sits to the right of the icon on the left.
                when (iconPosition) {
                    IconPosition.START -> Alignment.CenterEnd
                    IconPosition.END -> Alignment.CenterStart
                }
            }

            // The text takes the bar's height and is centered vertically by wrapContentHeight. The
            // equal start and end padding keeps it away from both edges of the bar.
            Text(
                text = text,
                modifier = Modifier
                    .height(dimensionResource(id = R.dimen.fnmt_icon_button_default_height))
                    .padding(
                        start = dimensionResource(id = R.dimen.fnmt_margin_24),
                        top = 0.dp,
                        end = dimensionResource(id = R.dimen.fnmt_margin_24),
                        bottom = 0.dp
                    )
                    .align(textAlignment)
                    .wrapContentHeight(Alignment.CenterVertically),
                color = colorResource(id = R.color.fnmt_dark),
                textAlign = TextAlign.Center,
                style = buttonTextStyle(context)
            )

            // This mirrors the START branch. In portrait the icon sits at CenterEnd with end
            // padding, while the text has been aligned CenterStart.
            if (iconPosition == IconPosition.END && !isLargeFontScale(context)) {
                Column(
                    modifier = Modifier
                        .padding(start = 0.dp, top = 0.dp, end = dimensionResource(id = R.dimen.fnmt_margin_24), bottom = 0.dp)
                        .align(if (isPortrait) Alignment.CenterEnd else Alignment.Center)
                ) {
                    Image(
                        painter = icon,
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(id = R.dimen.fnmt_overlay_image_size))
                            .alpha(if (isPortrait) 1.0f else 0.1f)
                    )
                }
            }
        }
    }

}
