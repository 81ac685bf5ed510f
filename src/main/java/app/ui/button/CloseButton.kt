package app.ui.button

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.dimensionResource
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * A close button placed at the end of a row with fixed margins.
 * This button has a fixed small size, secondary style, and close action.
 *
 * @param modifier Modifier for additional customization
 * @param onCloseClick Callback invoked when the button is clicked
 */
@Composable
fun CloseButton(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    // The caller's modifier comes after the fixed margins, so any padding it adds sits inside them
    // rather than replacing them. There is no bottom margin, so content below starts right under
    // the button.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24),
                end = dimensionResource(R.dimen.fnmt_margin_32),
                bottom = 0.dp
            )
            .then(modifier),
        horizontalArrangement = Arrangement.End,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes all free width, which keeps the button at the end of the row.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
