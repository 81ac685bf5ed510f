/*
 * Composable row with only top padding that pushes a small secondary close ActionButton to the end
 * edge and calls onCloseClick on tap.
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
fun CloseButton(
    onCloseClick: () -> Unit
) {
    Row(
        modifier = Modifier.padding(top = dimensionResource(R.dimen.fnmt_margin_24)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Placed before the button, the weighted spacer fills the free width so the button sits at
        // the end; unlike BackButton, this takes no modifier.
        Spacer(modifier = Modifier.weight(1f))

        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL,
        )
    }
}
