/*
 * Shows a full-screen notice through showDialog with a header, a warning image shown only in
 * portrait, a title, a body text and one primary button. trackScreen gets the caller's origin
 * first. The warning painter and its aspect ratio are resolved before the dialog content so the
 * image keeps its proportions at any width. Inside, a padded column uses two weighted spacers to
 * center the image and texts vertically and hold the button at the bottom. The button hands
 * setBiometryClick straight through, so what a tap does is decided entirely by the caller.
 */
package app.ui.connectivity

import app.analytics.trackScreen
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
import androidx.compose.foundation.layout.widthIn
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
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.header.ScreenHeader
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

@Composable
fun NoBiometryScreen(setBiometryClick: () -> Unit, origin: NavigationOrigin) {
    // Passes the caller's origin along with the fixed name NoBiometryView.
    trackScreen(origin, "NoBiometryView")
    // The painter is loaded before showDialog so its intrinsic size can be read for the ratio
    // below, and the same painter instance is then drawn.
    val warningPainter = painterResource(R.drawable.ic_warning_error)
    // Width divided by height of the drawable's intrinsic size. For a 240 by 160 drawable the
    // ratio is 1.5, so the image is drawn with a height of two thirds of its width.
    val aspectRatio = warningPainter.intrinsicSize.width / warningPainter.intrinsicSize.height
    showDialog {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header sits outside the padded inner column, so the margins below do not apply
            // to it.
            ScreenHeader()
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.fnmt_margin_32)),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Pairs with the weighted spacer after the body text, so free height is split
                // evenly above the image and below the texts.
                Spacer(modifier = Modifier.weight(1f))

                // The warning image is only shown in portrait orientation
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // Reading LocalConfiguration makes a rotation recompose this branch, so the
                    // image appears or disappears as the orientation changes.
                    Column(
                        modifier = Modifier.padding(
                            start = dimensionResource(R.dimen.fnmt_margin_32),
                            end = dimensionResource(R.dimen.fnmt_margin_32)
                        ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // widthIn caps the width before fillMaxWidth, so the image fills the row
                        // only up to default_max_width. aspectRatio then derives the height from
                        // that width.
                        Image(
                            painter = warningPainter,
                            contentDescription = null,
                            modifier = Modifier
                                .widthIn(max = dimensionResource(R.dimen.default_max_width))
                                .fillMaxWidth()
                                .aspectRatio(aspectRatio)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                    // This gap is inside the portrait branch, so it goes away together with the
                    // image in landscape.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                }
                // Title
                Text(
                    text = stringResource(R.string.insecure_no_biometry_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Center,
                    style = titleTextStyle(LocalContext.current)
                )
                // Fixed gap between the title and the body text.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // Content
                Text(
                    text = stringResource(R.string.insecure_no_biometry_body),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Center,
                    style = bodyTextStyle(LocalContext.current)
                )
                // This is the second weighted spacer, and it pushes the button toward the bottom.
                Spacer(modifier = Modifier.weight(1f))
                // A fixed margin after the weighted spacer keeps a minimum gap above the button
                // even when no free height is left to share.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // setBiometryClick is passed as is rather than wrapped, so the callback's own
                // identity reaches the button.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = setBiometryClick,
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.insecure_no_biometry_set_biometry_button)
                )
            }
        }
    }
}
