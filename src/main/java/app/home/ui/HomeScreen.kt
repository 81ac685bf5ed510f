/*
 * Draws the home screen's top bar as one row, with the logo image at the start and a small
 * secondary menu button pushed to the end.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2 as ButtonSize
import app.ui.button.ButtonStyle2 as ButtonStyle
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun HomeTopBar(
    modifier: Modifier = Modifier,
    showMenu: Boolean = false,
    onNotificationButtonClick: () -> Unit,
    onMenuButtonClick: () -> Unit,
) {
    // The fixed padding (32 at the sides, 24 on top, none below) is applied first. Any padding in
    // the caller's modifier therefore adds inside it rather than replacing it.
    Row(
        modifier =
            Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.fnmt_margin_32),
                    top = dimensionResource(id = R.dimen.fnmt_margin_24),
                    end = dimensionResource(id = R.dimen.fnmt_margin_32),
                    bottom = 0.dp,
                ).then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        val painter = painterResource(id = R.drawable.ic_fnmt_logo_black)
        // Keeps the logo's own width-to-height proportion. For example, a drawable with an
        // intrinsic size of 200 by 50 gives a ratio of 4, so filling a column 120 wide yields an
        // image 30 tall.
        val imageModifier = Modifier.aspectRatio(painter.intrinsicSize.width / painter.intrinsicSize.height)
        Column(
            modifier = Modifier.width(dimensionResource(id = R.dimen.home_logo_width)),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.Start,
        ) {
            Image(
                painter = painter,
                modifier =
                    Modifier
                        .fillMaxWidth()
                        .then(imageModifier)
                        .wrapContentSize(),
                contentDescription = null,
            )
        }
        // The weighted spacer takes all leftover width, which pushes the menu button to the far
        // end. The fixed 16 spacer after it keeps a minimum gap when the logo and button nearly
        // fill the row.
        Spacer(modifier = Modifier.weight(1f))
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_16)))
        // The menu button is the only control drawn, and a tap passes straight to
        // onMenuButtonClick.
        ActionButton(
            style = ButtonStyle.SECONDARY,
            action = ButtonAction.MENU,
            size = ButtonSize.SMALL,
            onClick = onMenuButtonClick,
        )
    }
}
