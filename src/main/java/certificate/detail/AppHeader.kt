/*
 * Draws the top bar of the certificate detail screen: a padded row that shows an app icon only in
 * landscape orientation and always ends with a small secondary close button whose taps go to the
 * caller's onCloseClick.
 */
package certificate.detail

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.dialog.ActionButton
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2

@Composable
fun AppHeader(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit
) {
    // The fixed side and top padding is applied before the caller's modifier, so anything the
    // caller adds acts inside the padded area.
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                end = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24)
            )
            .then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Read from LocalConfiguration, so a rotation recomposes the header and adds or removes
        // the icon.
        val orientation = LocalConfiguration.current.orientation
        if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Image(
                painter = painterResource(R.drawable.ic_fnmt_icon_black),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
            )
        }
        // Takes all free width, which keeps the close button at the end even in portrait, where
        // there is no icon before it.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
