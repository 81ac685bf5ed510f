/*
 * Draws the screen shown for the already-confirmed case: a title, a warning image, a body text and
 * a single accept button, stacked top to bottom in a scrolling column. All text, colours and
 * spacing come from app resources. The only thing passed back to the caller is the onAccept click.
 */
package app.cert.email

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import app.ui.dialog.FnmtButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.button.ButtonStyle
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

// =====
// Composable: AlreadyConfirmedScreen
// =====
@Composable
fun AlreadyConfirmedScreen(
    onAccept: () -> Unit
) {

    // Padding comes before verticalScroll, so the 32-margin sides stay outside the scrolling area
    // and only the content moves. Vertical padding is zero, so the top and bottom gaps come from
    // the Spacers instead.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .padding(
                horizontal = dimensionResource(R.dimen.fnmt_margin_32),
                vertical = 0.dp
            ).verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        Text(
            stringResource(R.string.cert_req_invalid_email_confirmation_already_confirmed_title),
            modifier = Modifier.fillMaxWidth(),
            style = titleTextStyle(LocalContext.current),
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
        ) {
            // A single painter supplies both the ratio and the drawing, so the two always match.
            val warningErrorIcon = painterResource(id = R.drawable.ic_warning_error)
            // Intrinsic width divided by height. For example, 320 by 160 gives 2.0, so when
            // fillMaxWidth is capped at default_max_width the image is drawn half as tall as it is
            // wide, without distortion.
            val warningErrorRatio = warningErrorIcon.intrinsicSize.width / warningErrorIcon.intrinsicSize.height
            Image(
                painter = warningErrorIcon,
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                    .fillMaxWidth()
                    .aspectRatio(warningErrorRatio)
                    .align(Alignment.CenterHorizontally)
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_12)))
        Text(
            stringResource(R.string.cert_req_invalid_email_confirmation_already_confirmed_body),
            modifier = Modifier.fillMaxWidth(),
            style = bodyTextStyle(LocalContext.current),
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start
        )

        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

        Spacer(modifier = Modifier.weight(1f))
        // onAccept goes straight to the button, so a click is the only event this screen reports
        // to its caller.
        FnmtButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = onAccept,
            style = ButtonStyle.PRIMARY,
            text = stringResource(R.string.cert_req_invalid_email_confirmation_already_confirmed_button),
        )
        // Bottom gap keeps the button off the screen edge, since the column has no vertical
        // padding.
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
    }
}
