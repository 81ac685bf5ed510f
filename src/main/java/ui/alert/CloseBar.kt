/*
 * Draws a top bar whose only control is a small secondary close button placed at the right end. A
 * tap on the button is forwarded to onCloseClick.
 */
package ui.alert

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.onboarding.NavigationRouter
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2

@Composable
fun CloseBar(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onBackPressed: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    // The fixed padding comes first and the caller's modifier is appended with then, so caller
    // modifiers apply inside that padding.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.fnmt_margin_32),
                top = dimensionResource(id = R.dimen.fnmt_margin_24),
                end = dimensionResource(id = R.dimen.fnmt_margin_32),
                bottom = 0.dp
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The weighted spacer takes all free width, which pushes the button to the end despite the
        // Center arrangement.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
