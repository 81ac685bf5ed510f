/*
 * Draws a top bar that holds only a small secondary back button and reports taps through
 * onBackClick. Fixed padding comes first and the caller's modifier is chained after it with then,
 * so the caller's modifiers apply inside that padding.
 */
package certificate.detail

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
fun BackHeader(
    modifier: Modifier = Modifier,
    onBackClick: () -> Unit,
) {
    // Bottom padding is zero, so whatever sits below follows the bar directly, while the start and
    // end margins are wider than the top margin.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24),
                end = dimensionResource(R.dimen.fnmt_margin_32),
                bottom = 0.dp
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        ActionButton(
            onClick = { onBackClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.BACK,
            size = ButtonSize2.SMALL
        )
        // The weighted spacer takes all remaining width, so the button stays at the start even
        // though the row arrangement is Center.
        Spacer(modifier = Modifier.weight(1f))
    }
}
