/*
 * Draws a round icon button whose look comes entirely from three enums: exhaustive when
 * expressions map the action to a drawable and a spoken description, the style to a fill and tint,
 * and the size to a diameter and icon size. These values then feed an IconButton clipped to a
 * circle holding one tinted, centred image. Nothing is remembered between compositions.
 */
package app.ui.dialog

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Round icon button: [action] picks the icon and its description, [style] the colours and [size]
 * the diameter.
 */
@Composable
fun ActionButton(
    onClick: () -> Unit,
    style: ButtonStyle2,
    action: ButtonAction,
    size: ButtonSize2,
    modifier: Modifier = Modifier
) {
    // The when has no else branch, so adding a ButtonAction value does not compile until both this
    // map and the description map below give it a case.
    val icon = when (action) {
        ButtonAction.BACK -> R.drawable.ic_back
        ButtonAction.CLOSE -> R.drawable.ic_close
        ButtonAction.CALENDAR -> R.drawable.ic_calendar
        ButtonAction.LOCATION -> R.drawable.ic_location
        ButtonAction.MENU -> R.drawable.ic_menu
        ButtonAction.NEXT -> R.drawable.ic_next
        ButtonAction.HELP -> R.drawable.ic_faqs
    }
    val description = when (action) {
        ButtonAction.BACK -> R.string.accesibility_button_back
        ButtonAction.CLOSE -> R.string.accesibility_button_close
        ButtonAction.CALENDAR -> R.string.accesibility_button_calendar
        ButtonAction.LOCATION -> R.string.accesibility_button_location
        ButtonAction.MENU -> R.string.accesibility_button_menu
        ButtonAction.NEXT -> R.string.accesibility_button_next
        ButtonAction.HELP -> R.string.accesibility_button_help
    }
    // CLEAR uses a transparent fill, so only the tinted icon is visible.
    val background = when (style) {
        ButtonStyle2.PRIMARY -> colorResource(R.color.fnmt_primary)
        ButtonStyle2.SECONDARY -> colorResource(R.color.fnmt_gray)
        ButtonStyle2.CLEAR -> Color.Transparent
    }
    // PRIMARY gets the neutral tint over its primary fill; SECONDARY and CLEAR both use the dark
    // tint.
    val tint = colorResource(if (style == ButtonStyle2.PRIMARY) R.color.fnmt_neutral else R.color.fnmt_dark)
    // Diameter and icon size are chosen together as a pair, so a size always comes with its
    // matching icon size.
    val (diameter, iconSize) = when (size) {
        ButtonSize2.SMALL -> dimensionResource(R.dimen.fnmt_round_button_size_small) to
            dimensionResource(R.dimen.fnmt_round_button_icon_size_small)
        ButtonSize2.BIG -> dimensionResource(R.dimen.fnmt_round_button_size_big) to
            dimensionResource(R.dimen.fnmt_round_button_icon_size_big)
    }
    // The caller's modifier comes first in the chain; clip comes before background so the fill is
    // cut to the circle, whereas the reverse order would paint a square behind it.
    IconButton(
        onClick = onClick,
        modifier = modifier
            .size(diameter)
            .clip(CircleShape)
            .background(background)
    ) {
        Box(contentAlignment = Alignment.Center) {
            // The description sits on the Image, so screen readers announce the action, and the
            // ColorFilter repaints the whole drawable in the tint colour.
            Image(
                painter = painterResource(icon),
                contentDescription = stringResource(description),
                modifier = Modifier.size(iconSize),
                colorFilter = ColorFilter.tint(tint)
            )
        }
    }
}
