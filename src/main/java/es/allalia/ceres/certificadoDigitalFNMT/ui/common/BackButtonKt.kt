/*
 * Composable that draws a small secondary back ActionButton at the start of a padded row and calls
 * onBackPressed when it is tapped.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.common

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
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun BackButton(
    modifier: Modifier = Modifier,
    onBackPressed: () -> Unit
) {
    // The fixed margins are applied before the caller's modifier via then, so caller padding adds
    // inside them rather than replacing them.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24),
                end = dimensionResource(R.dimen.fnmt_margin_32)
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ActionButton(
            onClick = { onBackPressed() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.BACK,
            size = ButtonSize2.SMALL
        )

        // The weighted spacer takes the remaining width, keeping the button pinned to the start
        // edge.
        Spacer(modifier = Modifier.weight(1f))
    }
}
