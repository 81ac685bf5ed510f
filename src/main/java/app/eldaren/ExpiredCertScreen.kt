/*
 * Renders a full-screen notice that a certificate has expired, with a close bar, headline, body
 * text, illustration and one action button. One flag, read from the shared
 * NavigationRouter.defaultParams, picks between the renewal wording and the plain error wording
 * for the title, subtitle and button. The same flag also goes to the button's action. An outer
 * Column stacks the top bar above a padded inner column, where a flexible spacer pushes the button
 * to the bottom edge.
 */
package app.eldaren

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
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import app.ui.theme.bodyStyle
import app.ui.theme.headlineStyle
import ze.TopAppBar
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun ExpiredCertScreen(origin: NavigationOrigin, viewModel: NavigationRouter, onDismiss: () -> Unit) {
    // Reports the screen under the given origin. Because this is a plain call in the composable
    // body, it runs again on every recomposition.
    trackScreen(origin, "EldaRenExpiredView")
    Column(
        modifier = Modifier.fillMaxSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // True selects the renewal texts and is passed on to the button action. It is read again
        // on each composition.
        val isChangePasswordFlow: Boolean = NavigationRouter.defaultParams.isFnmt
        val ctx = LocalContext.current
        val painter = painterResource(R.drawable.ic_alert_error)
        // Width over height of the illustration's intrinsic size, so its drawn height follows
        // whatever width it gets. A 300 by 200 image gives 1.5, so at 240dp wide it is drawn 160dp
        // tall.
        val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
        // Keyed on onDismiss, so the same close lambda is kept across recompositions until a
        // different callback is passed.
        TopAppBar(onCloseClick = remember(onDismiss) { { onDismiss() } })
        // Padding is horizontal only, so vertical gaps come entirely from the spacers below.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = 0.dp
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The app icon header is only shown in portrait orientation
            val isPortrait = LocalConfiguration.current.orientation == 1
            if (isPortrait) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row(
                    modifier = Modifier,
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.Top
                ) {
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                    )
                    // Takes the rest of the row's width so the icon stays at the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            // The subtitle and button label below follow the same flag-based choice.
            val title = stringResource(if (isChangePasswordFlow) R.string.cert_import_expired_renew_title else R.string.cert_import_expired_title)
            val titleStyle = headlineStyle(ctx)
            val titleColor = colorResource(R.color.fnmt_dark)
            Text(
                text = title,
                modifier = Modifier.fillMaxWidth(),
                color = titleColor,
                textAlign = TextAlign.Start,
                style = titleStyle
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
            val subtitle = stringResource(if (isChangePasswordFlow) R.string.cert_import_expired_renew_subtitle else R.string.cert_import_expired_subtitle)
            val subtitleStyle = bodyStyle(ctx)
            val subtitleColor = colorResource(R.color.fnmt_dark)
            Text(
                text = subtitle,
                modifier = Modifier.fillMaxWidth(),
                color = subtitleColor,
                textAlign = TextAlign.Start,
                style = subtitleStyle
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // sizeIn comes before fillMaxWidth, so on wide screens the image stops growing at
                // this width and aspectRatio keeps its height in proportion.
                val maxWidth = dimensionResource(R.dimen.default_max_width)
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .sizeIn(maxWidth = maxWidth)
                        .fillMaxWidth()
                        .aspectRatio(aspectRatio)
                        .align(Alignment.CenterHorizontally)
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
            // The inner column fills the height, so this weighted spacer takes all leftover space
            // and pins the button to the bottom. The fixed spacer above keeps a minimum gap when
            // no space is left over.
            Spacer(modifier = Modifier.weight(1f))
            val text = stringResource(if (isChangePasswordFlow) R.string.cert_import_expired_renew_request_button else R.string.common_error_button_close_title)
            // The click handler is built from the flag, the context and onDismiss, so the button's
            // behaviour follows the same flag as its label.
            FnmtButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = ExpiredCertButtonAction(isChangePasswordFlow, ctx, onDismiss),
                style = ButtonStyle.PRIMARY,
                text = text
            )
            // Bottom margin below the button, using the same dimension as the side padding.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        }
    }
}
