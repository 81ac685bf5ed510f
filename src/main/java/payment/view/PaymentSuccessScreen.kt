/*
 * Composable success screen shown inside a dialog after a payment, with a close header, an app
 * icon in portrait only, a title, a subtitle with a highlighted part, an illustration and a
 * primary button. The close header calls the caller's onClose. The button runs
 * DownloadCertificateAction, which flags the detail for refresh and pops back to the certificate
 * details entry. The view model and navController are only handed to that action, and the screen
 * reads no state from them.
 */
package payment.view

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
import androidx.compose.foundation.layout.widthIn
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

import app.ui.dialog.FnmtButton

import androidx.navigation.NavHostController

import app.ui.error.showDialog
import app.ui.error.NavigationOrigin

import ui.certificates.drawCloseHeader

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.viewmodel.PaymentSuccessViewModel

import app.ui.button.ButtonStyle

import app.ui.text.buildHighlightedText

import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle


/**
 * The view model defaults to a Hilt instance from the nearest ViewModelStoreOwner, and
 * navController must hold the certificate details route on its back stack, or the button does
 * nothing.
 */
@Composable
public fun PaymentSuccessScreen(
    viewModel: PaymentSuccessViewModel = hiltViewModel(),
    navController: NavHostController,
    onClose: () -> Unit,
    origin: NavigationOrigin
): Unit {
    // Runs on every composition with the given origin and a fixed screen name.
    trackScreen(origin, "PaymentSuccessView")
    showDialog {
        Column(modifier = Modifier.fillMaxSize()) {
            val context = LocalContext.current
            // For a drawable 300 wide and 200 high, the ratio below is 1.5, so when the image is
            // laid out 240 dp wide it gets 160 dp of height.
            val successImage = painterResource(R.drawable.ic_request_success)
            // Keeps the illustration at its intrinsic proportions
            val successImageRatio = successImage.intrinsicSize.width / successImage.intrinsicSize.height
            // Keying remember on onClose keeps the same CloseCallback across recompositions and
            // builds a new one only when the caller passes a different onClose.
            drawCloseHeader(onCloseClick = remember(onClose) { CloseCallback(onClose) })
            Column(
                modifier = Modifier.fillMaxSize().padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = 0.dp
                ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                val configuration_1 = LocalConfiguration.current
                val portrait = configuration_1.orientation == Configuration.ORIENTATION_PORTRAIT
                // Only portrait orientation shows the icon row and its leading spacer, so in
                // landscape the title follows the header directly.
                if (portrait) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row(modifier = Modifier) {
                        val painter = painterResource(R.drawable.ic_fnmt_icon_black)
                        val contentDescription = null
                        val modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                        Image(painter, contentDescription, modifier = modifier)
                        // The weighted spacer takes the rest of the row's width, which pins the
                        // icon to the start edge.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                val text = stringResource(R.string.payment_success_title)
                val textAlign = TextAlign.Start
                val modifier = Modifier.fillMaxWidth()
                Text(
                    text,
                    modifier = modifier,
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = textAlign,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // Takes the subtitle and a separate bold string resource, and the result goes
                // straight to Text with only alignment and the body style added.
                val text_1 = buildHighlightedText(
                    stringResource(R.string.payment_success_subtitle),
                    stringResource(R.string.payment_success_subtitle_bold),
                    null
                )
                val textAlign_1 = TextAlign.Start
                val modifier_1 = Modifier.fillMaxWidth()
                Text(text_1, modifier = modifier_1, textAlign = textAlign_1, style = bodyTextStyle(context))
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // widthIn comes before fillMaxWidth, so filling is capped at
                    // default_max_width, and aspectRatio then derives the height from that width,
                    // which keeps the image centred and no wider than the cap on wide screens.
                    Image(
                        successImage,
                        null,
                        modifier = Modifier
                            .widthIn(max = dimensionResource(R.dimen.default_max_width))
                            .fillMaxWidth()
                            .aspectRatio(successImageRatio)
                            .align(Alignment.CenterHorizontally)
                    )
                }
                // This weighted spacer absorbs all leftover height in the fillMaxSize column,
                // pushing the button and its bottom margin to the foot of the dialog.
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                val modifier_2 = Modifier.fillMaxWidth()
                // A new action is built on each recomposition and runs only when the button is
                // clicked.
                val onClick = DownloadCertificateAction(viewModel, navController)
                val style = ButtonStyle.PRIMARY
                val text_2 = stringResource(R.string.payment_success_view_certificates_button)
                FnmtButton(modifier = modifier_2, onClick = onClick, style = style, text = text_2)
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
