/*
 * Draws the screen shown after a DNIe certificate request succeeds: a close header, a brand icon
 * in portrait, a title with the user's name, highlighted body text, a success illustration and one
 * primary button. The header's close action and the button both lead to onConfirm, the button
 * through OpenCertificatesAction together with certificatesEnabled and the context. The inner
 * column stacks fixed spacers from dimension resources, and a weighted spacer keeps the button
 * near the bottom.
 */
package app.certificate.address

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
import androidx.compose.material3.Text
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
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.address.ContentHeader
import app.ui.text.buildHighlightedText
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

@Composable
fun DnieLastStepContent(
    onConfirm: () -> Unit,
    userName: String,
    certificatesEnabled: Boolean
) {
    Column(modifier = Modifier.fillMaxSize()) {
        // Read once here so the text styles and the button action share the same context.
        val context = LocalContext.current
        // The same painter is drawn as the illustration further down, so its intrinsic size is
        // what sets the ratio.
        val image = painterResource(id = R.drawable.ic_request_success)
        // Width over height of the drawable, e.g. 300 by 200 gives 1.5; aspectRatio later uses it
        // so the picture keeps its shape at any width.
        val aspectRatio = image.intrinsicSize.width / image.intrinsicSize.height

        // The close icon calls onConfirm, the same callback the bottom button receives.
        ContentHeader(onCloseClick = { onConfirm.invoke() })
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(id = R.dimen.fnmt_margin_32),
                    end = dimensionResource(id = R.dimen.fnmt_margin_32)
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The header icon is only shown in portrait
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Row {
                    Image(
                        painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                    )
                    // The weighted spacer fills the rest of the row, holding the icon at the start
                    // edge even though the column centres its children.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
            // The user name is passed as the format argument of the title string.
            Text(
                text = stringResource(id = R.string.cert_req_dnie_success_title, userName),
                style = titleTextStyle(context),
                color = colorResource(id = R.color.fnmt_dark),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_50)))
            // The full body and the part to emphasise are loaded as two separate strings and
            // combined by buildHighlightedText.
            Text(
                text = buildHighlightedText(
                    stringResource(id = R.string.cert_req_dnie_success_body),
                    stringResource(id = R.string.cert_req_dnie_success_body_bold),
                    null
                ),
                style = bodyTextStyle(context),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Start
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Width is capped at default_max_width and the height follows the ratio, e.g.
                // capped at 320dp with a ratio of 1.5 the image is about 213dp tall.
                Image(
                    painter = image,
                    contentDescription = null,
                    modifier = Modifier
                        .widthIn(max = dimensionResource(id = R.dimen.default_max_width))
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio)
                        .align(Alignment.CenterHorizontally)
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
            // Takes the leftover height so the button and its bottom margin sit at the foot of the
            // screen.
            Spacer(modifier = Modifier.weight(1f))
            // The click behaviour is delegated to OpenCertificatesAction, which gets the enabled
            // flag, the context and onConfirm.
            FnmtButton(
                text = stringResource(id = R.string.cert_req_dnie_success_certificates_button),
                modifier = Modifier.fillMaxWidth(),
                onClick = OpenCertificatesAction(certificatesEnabled, context, onConfirm),
                style = ButtonStyle.PRIMARY,
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
        }
    }
}
