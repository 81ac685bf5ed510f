/*
 * Shows a scrollable full-screen message saying the email confirmation is invalid, with a title, a
 * warning illustration, explanatory body text and a primary button. The composable keeps no state
 * of its own and only forwards the button tap to the onRequestCertificate callback from the
 * caller. All text, colours, spacing and the icon come from Android resources, so wording and
 * sizes are changed there rather than here.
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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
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
import app.ui.button.ButtonStyle as FnmtButtonType
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun InvalidEmailConfirmation(
    onRequestCertificate: () -> Unit
) {
    // The painter is loaded once and reused by the Image below, so its intrinsic size can be read
    // before layout to work out the ratio.
    val ic = painterResource(id = R.drawable.ic_warning_error)
    // Divides the drawable's intrinsic width by its height. For example, a 240 by 120 drawable
    // gives 2.0, so the image is drawn half as tall as it is wide.
    val icRatio = ic.intrinsicSize.let { it.width / it.height }
    // The scroll state is remembered so the scroll position survives recomposition. Scrolling
    // keeps all content reachable on short screens or with large font sizes.
    Column(
        modifier = Modifier.fillMaxSize()
            .padding(horizontal = dimensionResource(id = R.dimen.fnmt_margin_32))
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.cert_req_invalid_email_confirmation_title),
            color = colorResource(id = R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = titleTextStyle(LocalContext.current)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
        // Wraps the image so it stays centred across the full width even when its own width is
        // capped by widthIn.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Icon scaled to the available width, keeping its intrinsic aspect ratio
            Image(
                painter = ic,
                contentDescription = null,
                modifier = Modifier
                    .widthIn(max = dimensionResource(id = R.dimen.default_max_width))
                    .fillMaxWidth()
                    .aspectRatio(icRatio)
                    .align(Alignment.CenterHorizontally)
            )
        }
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_12)))
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = stringResource(id = R.string.cert_req_invalid_email_confirmation_body),
            color = colorResource(id = R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = bodyTextStyle(LocalContext.current)
        )

        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
        // Pushes the button towards the bottom of the column
        Spacer(modifier = Modifier.weight(1f))
        // A tap only calls the caller's callback, so whatever follows, such as starting a new
        // certificate request, is handled outside this screen.
        FnmtButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { onRequestCertificate() },
                style = FnmtButtonType.PRIMARY,
                text = stringResource(id = R.string.cert_req_invalid_email_confirmation_request_new_button)
        )

        // Keeps a margin below the button when the content is scrolled to its end.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
    }
}
