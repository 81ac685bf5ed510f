/*
 * Lays out a one-row top bar of small secondary buttons: an optional back button, optional caller
 * content, a flexible gap, an optional help button and a close button that always shows. Each
 * optional part appears only when its argument is non-null, so callers choose the bar's shape by
 * which lambdas they pass.
 */
package ze

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2

@Composable
fun TopAppBar(
    modifier: Modifier = Modifier,
    content: @Composable (() -> Unit)? = null,
    onCloseClick: () -> Unit,
    onBackClick: (() -> Unit)? = null,
    onHelpClick: (() -> Unit)? = null
) {

    // The fixed padding comes first and the caller's modifier is chained after it, so callers add
    // to this padding rather than replace it.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24),
                end = dimensionResource(R.dimen.fnmt_margin_32)
            )
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        onBackClick?.let {
            ActionButton(
                onClick = onBackClick,
                style = ButtonStyle2.SECONDARY,
                action = ButtonAction.BACK,
                size = ButtonSize2.SMALL
            )
        }

        content?.let {
            // This gap is added only together with content, so a bar without content has no stray
            // space after the back button.
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
            content()
        }

        // The weighted spacer takes all leftover width, pushing help and close to the far end
        // despite the centered arrangement.
        Spacer(modifier = Modifier.weight(1f))

        // The help button, when a help handler is given, sits before the close button.
        onHelpClick?.let {
            ActionButton(onClick = it, style = ButtonStyle2.SECONDARY, action = ButtonAction.HELP, size = ButtonSize2.SMALL)
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
        }

        ActionButton(
            onClick = onCloseClick,
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL,
        )
    }
}
