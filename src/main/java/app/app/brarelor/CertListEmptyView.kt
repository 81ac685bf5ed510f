/*
 * Renders the screen shown when the certificate list has nothing to display: a scrolling column
 * with a title, an illustration and one action button. The flag
 * NavigationRouter.defaultParams.showInstalled switches the title, the button label and the
 * button's action between an imported-certificates mode and a request mode, so all three stay
 * consistent within one composition. In either mode, pressing the button finishes by calling
 * onClose so the caller can dismiss the view.
 */
package app.brarelor

import android.content.Intent
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.sizeIn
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
import app.ui.button.ButtonStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import app.onboarding.NavigationRouter
import app.ui.theme.titleTextStyle
import app.ui.dialog.FnmtButton

@Composable
fun EmptyView(onClose: () -> Unit, navigatorManager: NavigationRouter) {
    // Captured once so the same context feeds the title text style and, later inside the click
    // lambda, the Intent that starts the request activity.
    val context = LocalContext.current
    // Held in a local because the image below reads the painter's intrinsic size to compute its
    // aspect ratio.
    val icon = painterResource(R.drawable.ic_no_requests)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top,
    ) {
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        // Uses the imported-mode title when showInstalled is true, otherwise the plain empty-list
        // title; the text is start-aligned across the full width even though the column centres
        // its children.
        Text(
            text = stringResource(if (NavigationRouter.defaultParams.showInstalled) R.string.cert_list_empty_view_title_imported else R.string.cert_list_empty_view_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = titleTextStyle(context),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center
        ) {
            // The aspect ratio is the icon's intrinsic width over its height, so an icon of 200 by
            // 100 gets ratio 2 and is laid out twice as wide as it is tall, with its width capped
            // at default_max_width.
            Image(
                painter = icon,
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                    .fillMaxHeight()
                    .aspectRatio(icon.intrinsicSize.width / icon.intrinsicSize.height)
            )
        }
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        // Weighted spacer that takes any leftover height so the button sits toward the bottom.
        Spacer(Modifier.weight(1f))
        FnmtButton(
            onClick = {
                // In imported-certificates mode the button flags a file pick instead of starting a request
                if (NavigationRouter.defaultParams.showInstalled) {
                    // Only records the request on the shared parameters; nothing in this view
                    // opens a picker.
                    NavigationRouter.defaultParams.pickFile = true
                } else {
                    val context2 = context
                    // Explicit Intent that names CertificateRequestActivity and is started from
                    // the composition's context.
                    val intent = Intent(context2, CertificateRequestActivity::class.java)
                    context2.startActivity(intent)
                }
                onClose()
            },
            style = ButtonStyle.PRIMARY,
            text = stringResource(if (NavigationRouter.defaultParams.showInstalled) R.string.cert_list_empty_view_import_certificate_button else R.string.cert_list_empty_view_request_certificate_button),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
    }
}
