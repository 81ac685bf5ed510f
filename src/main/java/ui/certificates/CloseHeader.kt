/*
 * Draws a header row whose only visible element is a small secondary close button pushed to the
 * end. Tapping the button calls onCloseClick.
 */
package ui.certificates

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun drawCloseHeader(modifier: Modifier = Modifier, onCloseClick: () -> Unit) {
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.fnmt_margin_32),
                top = dimensionResource(id = R.dimen.fnmt_margin_24),
                end = dimensionResource(id = R.dimen.fnmt_margin_32),
                bottom = 0.dp
            )
            .then(modifier),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Center
    ) {
        // The weighted Spacer takes all free width, which places the button at the end of the row.
        // It also leaves the Center arrangement no spare space to distribute.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            onClick = { onCloseClick.invoke() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
