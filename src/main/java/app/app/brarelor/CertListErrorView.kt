/*
 * Renders the screen shown when loading the certificate list fails: a scrolling column with a
 * fixed title, a warning illustration, an explanatory subtitle and a retry button. Only the
 * subtitle depends on NavigationRouter.defaultParams.showInstalled, which picks wording for
 * imported certificates or for requests. The button does nothing beyond calling the caller's
 * onRetry, so reloading and any change of state are left to the caller.
 */
package app.brarelor

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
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
import app.onboarding.NavigationRouter
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.ui.dialog.FnmtButton

@Composable
fun ErrorView(onRetry: () -> Unit, navigatorManager: NavigationRouter) {
    // Kept in a local so the image's aspect ratio can be computed from the painter's intrinsic
    // size.
    val icon = painterResource(R.drawable.ic_warning_error)
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Top
    ) {
        // Context read inside the column and passed to both the title and body text styles.
        val it = LocalContext.current
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        Text(
            text = stringResource(R.string.cert_list_error_view_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = titleTextStyle(it),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        // Unlike the empty view, the image fills the available width up to default_max_width and
        // takes its height from the icon's width-to-height ratio, so a 300 by 150 icon laid out
        // 300 wide is 150 high.
        Column(
            modifier = Modifier.fillMaxWidth(),
            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Center,
            content = {
                Image(
                    painter = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                        .fillMaxWidth()
                        .aspectRatio(icon.intrinsicSize.width / icon.intrinsicSize.height)
                )
            }
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_12)))
        // Switches on showInstalled, while the title above stays the same in both modes.
        Text(
            text = stringResource(if (NavigationRouter.defaultParams.showInstalled) R.string.cert_list_error_view_subtitle_imported else R.string.cert_list_error_view_subtitle),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = bodyTextStyle(it),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        // Weighted spacer that pushes the button toward the bottom after the fixed margin.
        Spacer(Modifier.weight(1f))
        FnmtButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = { onRetry() },
            style = ButtonStyle.PRIMARY,
            text = stringResource(R.string.cert_list_error_view_retry_button),
        )
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
    }
}
