/*
 * Full-screen notice drawn as showDialog content: a header, then a centred title and body between
 * two equal flexible spacers, and two stacked buttons at the bottom. It holds no state; both
 * choices go back to the caller through goHome and close, so what leaving or closing does is
 * decided there. The analytics name is fixed and reported with the origin passed in.
 */
package app.ui.connectivity

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.analytics.trackScreen
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.header.ScreenHeader
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Out-of-service notice: the service says the app cannot be used now. The user may close the app
 * or go on to Home.
 */
@Composable
fun NewUpdateScreen(close: () -> Unit, goHome: () -> Unit, origin: NavigationOrigin) {
    // The analytics name is "OutOfServiceView", not the composable's name, so reports for this
    // screen appear under that label.
    trackScreen(origin, "OutOfServiceView")
    showDialog {
        Column(modifier = Modifier.fillMaxSize()) {
            ScreenHeader()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.fnmt_margin_32))
            ) {
                // This spacer and the one after the body both have weight 1f and share the
                // leftover height equally, which centres the texts vertically above the buttons;
                // dropping either would push the texts to one edge.
                Spacer(Modifier.weight(1f))
                // fillMaxWidth gives the Text the column's full width, which TextAlign.Center
                // needs to centre the line across the screen instead of within its own width.
                Text(
                    text = stringResource(R.string.insecure_out_of_service_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle(LocalContext.current)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.insecure_out_of_service_body),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Center,
                    style = bodyTextStyle(LocalContext.current)
                )
                Spacer(Modifier.weight(1f))
                // Going home is the secondary button and sits above; closing is the primary button
                // at the very bottom.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = goHome,
                    style = ButtonStyle.SECONDARY,
                    text = stringResource(R.string.insecure_out_of_service_home_button)
                )
                // A smaller 6 margin keeps the two buttons close together as a pair.
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_6)))
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = close,
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.common_error_button_close_title)
                )
            }
        }
    }
}
