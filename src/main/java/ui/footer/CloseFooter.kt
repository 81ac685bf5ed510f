/*
 * Draws a footer row whose only visible element is a small secondary close button at the trailing
 * edge; tapping it calls onCloseClick and does nothing else.
 */
package ui.footer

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
fun showCloseFooter(modifier: Modifier = Modifier, onCloseClick: () -> Unit) {
    // The padding comes first and the caller's modifier is chained after it, so anything the
    // caller adds applies inside the 32/24/32 inset, which has no bottom inset.
    Row(
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen.fnmt_margin_32), top = dimensionResource(R.dimen.fnmt_margin_24), end = dimensionResource(R.dimen.fnmt_margin_32), bottom = 0.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // An empty box takes the remaining width and pushes the close button to the end
        Spacer(Modifier.weight(1f))

        // The weighted spacer before this button leaves no free width, so the Center arrangement
        // does not shift it.
        ActionButton(
            onClick = onCloseClick,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL,
            style = ButtonStyle2.SECONDARY
        )
    }
}
