/*
 * Draws a header row that holds only a small secondary close button at its end edge. Taps on the
 * button are passed to the caller's onCloseClick.
 */
package app.ui.card

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.dialog.ActionButton

@Composable
fun closeHeader(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    // The fixed padding is applied first, so any modifier from the caller acts on the area inside
    // that padding rather than wrapping it.
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.fnmt_margin_32),
            top = dimensionResource(R.dimen.fnmt_margin_24),
            end = dimensionResource(R.dimen.fnmt_margin_32),
        ).then(modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes up all spare width, which keeps the button at the end of the
        // row.
        Spacer(Modifier.weight(1f))
        ActionButton(
            onClick = {
                onCloseClick()
            },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
