/*
 * Composes the alerts list dialog. It records the screen for analytics, picks a top margin by
 * orientation, and on resume asks the view model to show a file through the router. Inside the
 * dialog, a close bar sits above one of two things: the alert list, built by AlertListContent, or
 * a centered message when the view model has no alerts. Closing goes through onClose, while the
 * back-press callback given to the bar does nothing.
 */
package alerts

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import ui.alert.CloseBar
import ui.alert2.AlertViewModel
import app.ui.theme.bodyTextStyle
import app.ui.theme.headerTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent

@Composable
fun AlertsListView(
    viewModel: AlertViewModel,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    // Passes the caller's origin along with the fixed screen name.
    trackScreen(origin, "AlertsListView")
    // Portrait gets the larger 32 margin resource at the top and landscape the 16 one; the side
    // margins stay at 32 in both.
    val isPortrait =
        LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT
    val verticalMargin = dimensionResource(
        id = when {
            isPortrait -> R.dimen.fnmt_margin_32
            else -> R.dimen.fnmt_margin_16
        }
    )

    // Reacts only to ON_RESUME; every other lifecycle event is ignored.
    OnLifecycleEvent { _, event ->
        when (event) {
            Lifecycle.Event.ON_RESUME -> {
                viewModel.showFile(navigatorManager)
            }

            else -> {}
        }
    }

    showDialog {
        Column(modifier = Modifier.fillMaxSize()) {
            // The close button calls onClose; the back-press callback is the shared no-op
            // instance.
            CloseBar(
                onCloseClick = onClose,
                onBackPressed = NoOpAction.instance,
                navigatorManager = navigatorManager
            )
            // Bottom padding is zero, so the content reaches the lower edge of the dialog.
            Column(
                modifier = Modifier.fillMaxSize().padding(
                    start = dimensionResource(id = R.dimen.fnmt_margin_32),
                    top = verticalMargin,
                    end = dimensionResource(id = R.dimen.fnmt_margin_32),
                    bottom = 0.dp
                )
            ) {
                // The header icon is only shown in portrait
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // The icon is decorative, so no content description is given.
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                // This branch reads the view model's alerts at composition, and AlertListContent
                // reads them again when the lazy column builds its items.
                if (viewModel.alerts.isNotEmpty()) {
                    Text(
                        text = stringResource(R.string.alerts_alert_list_title),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = headerTextStyle(LocalContext.current)
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                    // Takes the remaining space, so the rows scroll inside this column rather than
                    // stretching it.
                    LazyColumn(
                        modifier = Modifier.fillMaxSize(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        content = AlertListContent(viewModel, navigatorManager)
                    )
                } else {
                    // Empty state: full width, so the centered text sits in the middle of the
                    // padded area.
                    Text(
                        text = stringResource(R.string.alerts_alert_list_no_alerts),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Center,
                        style = bodyTextStyle(LocalContext.current)
                    )
                }
            }
        }
    }
}
