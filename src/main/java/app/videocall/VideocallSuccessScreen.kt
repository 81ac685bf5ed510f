/*
 * Builds the videocall success dialog in Compose. Before drawing, it records the screen view,
 * picks the greeting name from the router params and clears the stored videocall DNI preference.
 * It then lays out a close header, an optional app icon, title, subtitle, highlighted body, an
 * illustration and a return button. Both the close header and the button end in onClose; the
 * button first runs ReturnToCertificatesAction, which either sets the return flag or starts the
 * certificate list. A weighted spacer pushes the button towards the bottom of the column.
 */
package app.videocall

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.trackScreen
import app.ui.card.closeHeader
import app.onboarding.NavigationRouter
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.ui.dialog.FnmtButton
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.button.ButtonStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallSuccessViewModel

/**
 * Success screen shown after a videocall, with a button back to the certificate list.
 * onNavigateForward is the route's step on; the screen ends the flow, its button and close leave it.
 */
@Composable
fun VideocallSuccessScreen(
    model: VideocallSuccessViewModel = hiltViewModel(),
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    onNavigateForward: () -> Unit,
    origin: NavigationOrigin
) {
    // The view is logged under the fixed name VideocallSuccessView and tagged with the caller's
    // origin.
    trackScreen(origin, "VideocallSuccessView")

    val params = navigatorManager.defaultParams
    val dnixSignatureString = params.name
    // An empty name falls back to lastName in the greeting.
    val userName = dnixSignatureString.ifEmpty { params.lastName }
    // This is in the composable body, so the key is removed each time the function runs, including
    // recompositions, not only on first display.
    model.preferences.value.edit().remove("videocallDniKey").apply()

    showDialog {
        Column(Modifier.fillMaxSize()) {
            // The context comes from inside the dialog content and serves both the text styles and
            // the return action, which may start an activity.
            val context = LocalContext.current
            // A single painter supplies both imageRatio and the image drawn further down; for
            // example, a 300 by 200 intrinsic size gives a ratio of 1.5.
            val successImage = painterResource(R.drawable.ic_request_success)
            // Width-to-height ratio of the success illustration
            val imageRatio = successImage.intrinsicSize.width / successImage.intrinsicSize.height
            // remember keeps one wrapper while onClose is unchanged, so closeHeader gets a stable
            // argument across recompositions.
            closeHeader(onCloseClick = remember(onClose) { CloseCallbackRunner(onClose) })
            // The padding arguments are start, top, end and bottom, so only the sides get the 32
            // margin while top and bottom stay at 0.dp.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        dimensionResource(R.dimen.fnmt_margin_32),
                        0.dp,
                        dimensionResource(R.dimen.fnmt_margin_32),
                        0.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The app icon row and its spacer are drawn only in portrait; in landscape the
                // title follows directly after the next 16 margin spacer.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                        )
                        // This weighted spacer takes the rest of the row's width, keeping the icon
                        // at the start edge.
                        Spacer(Modifier.weight(1f))
                    }
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // userName fills the format argument of the title string.
                Text(
                    text = stringResource(R.string.cert_req_videocall_success_title, userName),
                    style = titleTextStyle(context),
                    color = colorResource(R.color.fnmt_dark),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = stringResource(R.string.cert_req_videocall_success_subtitle),
                    style = bodyTextStyle(context),
                    color = colorResource(R.color.fnmt_dark),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                // buildHighlightedText receives the body and its bold part. Unlike the two texts
                // above, no color is passed here, so the color comes from the style or from the
                // Material default.
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_req_videocall_success_body),
                        stringResource(R.string.cert_req_videocall_success_body_bold),
                        null
                    ),
                    style = bodyTextStyle(context),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Start
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The width fills the column up to default_max_width, and the height follows
                    // from imageRatio. With a ratio of 1.5 and a 300dp width, the image is 200dp
                    // tall.
                    Image(
                        successImage,
                        contentDescription = null,
                        modifier = Modifier
                            .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                            .fillMaxWidth()
                            .aspectRatio(imageRatio)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                // This spacer takes any leftover height so the button sits near the bottom; when
                // the content already fills the height, it takes no extra space.
                Spacer(Modifier.weight(1f))
                // A new ReturnToCertificatesAction is created on every recomposition, unlike the
                // remembered close callback. It gets onClose as its onDone, so both exits finish
                // through onClose.
                FnmtButton(
                    Modifier.fillMaxWidth(),
                    ReturnToCertificatesAction(navigatorManager, model, context, onClose),
                    ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_videocall_success_certificates_button)
                )
                // This is the bottom margin under the button.
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
