/*
 * Draws a top bar with a small secondary back button at the start and a small secondary close
 * button at the end. Each button forwards its click to the matching callback from the caller.
 */
package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.dialog.ActionButton
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun CloseAndBackBar(modifier: Modifier = Modifier, onCloseClick: () -> Unit, onBackPressed: () -> Unit){
    // Padding is applied before the caller's modifier, so the fixed start, end and top margins
    // always sit outside whatever the caller adds. The bottom padding is zero.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24),
                end = dimensionResource(R.dimen.fnmt_margin_32),
                bottom = 0.dp,
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.SpaceBetween
    ){

        ActionButton(
            onClick = { onBackPressed() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.BACK,
            size = ButtonSize2.SMALL,
        )

        // Takes all the leftover width, so the back and close buttons sit at opposite ends of the
        // row.
        Spacer(modifier = Modifier.weight(1f))

        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL,
        )

    }
}
