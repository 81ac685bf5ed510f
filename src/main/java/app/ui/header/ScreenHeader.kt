/*
 * Lays out a screen's top bar as one row. The left slot shows a small secondary back button when
 * onBackClick is given, and the app icon otherwise. The optional content sits between two equally
 * weighted spacers, and a small close button follows only when onCloseClick is given.
 */
package app.ui.header

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Top row of a full screen: a back button (or the app icon when there is none), optional content
 * in the middle and a close button when onCloseClick is given.
 */
@Composable
fun ScreenHeader(
    content: (@Composable () -> Unit)? = null,
    onBackClick: (() -> Unit)? = null,
    onCloseClick: (() -> Unit)? = null,
) {
    // The padding covers the top and the sides only, so the row adds no gap below itself.
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.fnmt_margin_32),
            top = dimensionResource(R.dimen.fnmt_margin_24),
            end = dimensionResource(R.dimen.fnmt_margin_32),
        ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        if (onBackClick != null) {
            ActionButton(onBackClick, ButtonStyle2.SECONDARY, ButtonAction.BACK, ButtonSize2.SMALL)
        } else {
            // A null contentDescription marks the icon as decorative for accessibility services.
            Image(
                painter = painterResource(R.drawable.ic_fnmt_icon_black),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
            )
        }
        // The two equal weights split the free width in half, so the content centres between the
        // left item and the close button, or between the left item and the end padding when there
        // is no close button. Because the spacers take all free space, SpaceBetween has nothing
        // left to spread.
        Spacer(Modifier.weight(1f))
        content?.invoke()
        Spacer(Modifier.weight(1f))
        if (onCloseClick != null) {
            ActionButton(onCloseClick, ButtonStyle2.SECONDARY, ButtonAction.CLOSE, ButtonSize2.SMALL)
        }
    }
}
