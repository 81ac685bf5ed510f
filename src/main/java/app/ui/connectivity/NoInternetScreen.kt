/*
 * Shows a full-screen connectivity error with retry and close buttons. NoInternetContent first
 * reports the screen to trackScreen with the caller's origin, then builds its layout inside
 * showDialog: a header, then a padded column holding an illustration shown only in portrait, a
 * title, a body text and the two buttons. It keeps no state of its own. What retrying or closing
 * does is left entirely to the two callbacks the caller passes in.
 */
package app.ui.connectivity

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.analytics.trackScreen
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.header.ScreenHeader
import app.ui.theme.bodyStyle
import app.ui.theme.titleStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun NoInternetContent(
    close: () -> Unit,
    retry: () -> Unit,
    origin: NavigationOrigin
) {
    // This call is made on every recomposition, always with the fixed screen name and the caller's
    // origin.
    trackScreen(origin, "NoInternetView")
    // The same painter supplies both the ratio below and the Image, so they cannot disagree.
    val painter = painterResource(id = R.drawable.ic_connectivity_error)
    // Width / height of the illustration, used to keep its proportions
    val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
    showDialog {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {

            ScreenHeader()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(id = R.dimen.fnmt_margin_32)),
                verticalArrangement = Arrangement.Center
            ) {
                // This spacer and the one above the buttons split the free height equally, so the
                // texts stay centred between the header and the buttons on any screen height.
                Spacer(modifier = Modifier.weight(1f))
                // The illustration is only shown in portrait orientation
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The extra side padding makes the illustration narrower than the texts.
                    Column(
                        modifier = Modifier.padding(
                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                            end = dimensionResource(id = R.dimen.fnmt_margin_32)
                        ),
                    ) {
                        // Width fills the padded column up to default_max_width, and height
                        // follows from aspectRatio. For example, a 300 by 200 drawable gives 1.5,
                        // so a 240 wide image is 160 high. The null contentDescription gives the
                        // image no accessibility label.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .sizeIn(maxWidth = dimensionResource(id = R.dimen.default_max_width))
                                .fillMaxWidth()
                                .aspectRatio(aspectRatio)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                    // This gap is inside the if, so in landscape the title follows the top spacer
                    // directly.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                }
                Text(
                    text = stringResource(id = R.string.insecure_no_internet_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Center,
                    style = titleStyle(LocalContext.current)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(id = R.string.insecure_no_internet_body),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Center,
                    style = bodyStyle(LocalContext.current)
                )

                // Pushes both buttons to the bottom of the padded column.
                Spacer(modifier = Modifier.weight(1f))

                // Retry is placed first and uses the secondary style. Each click calls retry once.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { retry.invoke() },
                    style = ButtonStyle.SECONDARY,
                    text = stringResource(id = R.string.common_error_button_retry_title)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_6)))
                // Close sits last, at the very bottom, and uses the primary style.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = { close.invoke() },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(id = R.string.common_error_button_close_title)
                )

            }
        }
    }
}
