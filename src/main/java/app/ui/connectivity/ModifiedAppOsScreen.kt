/*
 * Shows a full-screen notice through showDialog with an icon, one body text and one primary close
 * button. trackScreen gets the caller's origin and a fixed screen name before the content is
 * built. The column centers its children horizontally and uses two weighted spacers to place the
 * icon and text in the middle of the free height, with the button at the bottom. The screen keeps
 * no state of its own, and pressing the button only calls the close callback it was given.
 */
package app.ui.connectivity

import app.analytics.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.theme.bodyTextStyle

@Composable
fun ModifiedAppOsScreen(close: () -> Unit, origin: NavigationOrigin) {
    // Passes the caller's origin along with the fixed name ModifiedAppOsView.
    trackScreen(origin, "ModifiedAppOsView")

    showDialog {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(R.dimen.fnmt_margin_32)),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // This spacer and the weighted one after the text split any free height equally, so
            // the icon and text sit centered in the space above the button.
            Spacer(modifier = Modifier.weight(1f))
            // The icon is decorative, so contentDescription is null and accessibility services
            // skip it.
            Image(
                painter = painterResource(R.drawable.ic_fnmt_icon_black),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.home_icon_size))
            )
            // Fixed gap between the icon and the body text, whatever the screen height.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            Text(
                text = stringResource(R.string.insecure_modified_app_os_body),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Center,
                style = bodyTextStyle(LocalContext.current)
            )
            // This is the second weighted spacer, and it pushes the button to the bottom edge of
            // the padded column.
            Spacer(
                modifier = Modifier
                    .height(dimensionResource(R.dimen.fnmt_margin_32))
                    .weight(1f)
            )
            // Clicking only calls close, so dismissing the screen or moving elsewhere is left to
            // the caller.
            FnmtButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { close() },
                style = ButtonStyle.PRIMARY,
                text = stringResource(R.string.common_error_button_close_title)
            )
        }
    }
}
