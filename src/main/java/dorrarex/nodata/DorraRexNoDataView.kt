/*
 * Renders the no-data screen: a close header, a header icon row shown only in portrait, a title, a
 * subtitle, a central image sized from its own proportions and a button at the bottom. The button
 * does not navigate. It passes a NoDataDialogSetter as the click handler, so a tap only fills
 * dialogConfig, which this view hands to showDialog together with the error state from the
 * collected UI state. Continuing in that dialog runs ScanClickAction, which sends a ScanClicked
 * event, and CollectEvents here turns that event into navigation to the insert-CAN screen. The
 * close header's onClose goes straight to the caller and bypasses the view model.
 */
package dorrarex.nodata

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
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.analytics.trackScreen
import app.ui.button.ButtonStyle
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.card.closeHeader
import app.ui.dialog.FnmtButton
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.theme.Dimens
import app.ui.theme.subtitleStyle
import app.ui.theme.titleStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.CollectEvents

/**
 * Screen for when the DNIe viewer has no data. Its button does not navigate straight away: it
 * opens an advisory dialog, and only accepting that dialog leads to the CAN entry screen.
 */
@Composable
fun NoDataView(
    viewModel: DorraRexNoDataViewModel,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    trackScreen(origin, "DorraRexNoDataView")
    
    val context = LocalContext.current

    val scanLogo = painterResource(R.drawable.ic_no_requests)
    // Intrinsic width divided by intrinsic height, used below by aspectRatio so the image keeps
    // the drawable's proportions; for example, a 300 by 200 drawable gives 1.5. It is read from
    // the same painter that is passed to Image, so the ratio and the picture stay in step.
    val scanLogoRatio = scanLogo.intrinsicSize.width / scanLogo.intrinsicSize.height
    // Collection runs only while the lifecycle is at least STARTED, so uiState keeps its last
    // value while the screen is in the background.
    val uiState by viewModel.state.collectAsStateWithLifecycle(minActiveState = Lifecycle.State.STARTED)

    // Idle is the starting value and does nothing. Any ScanClicked instance triggers one navigate
    // call, and ScanClickAction creates a new instance for each click.
    CollectEvents(
        flow = viewModel.event,
        initialEvent = DorraRexNoDataViewModel.Event.Idle,
        onEvent = { event ->
            when (event) {
                DorraRexNoDataViewModel.Event.Idle -> Unit
                is DorraRexNoDataViewModel.Event.ScanClicked -> navigatorManager.navigate(AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE)
            }
        }
    )

    // showDialog wraps the screen content and receives both the error state and the current
    // dialogConfig. NoDataDialogSetter sets that config, and the three dialog actions reset it to
    // null.
    showDialog(
        errorState = uiState.errorState,
        dialogConfig = viewModel.dialogConfig.value,
        content = {

            Column(modifier = Modifier.fillMaxSize()) {

                // Closing goes straight to the caller's onClose and does not touch the view model.
                closeHeader(onCloseClick = onClose)

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                            end = dimensionResource(id = R.dimen.fnmt_margin_32),
                        ),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    val configuration = LocalConfiguration.current

                    // The header icon row is added only in portrait; in landscape the title
                    // follows directly after its own 16 spacer.
                    if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                        Row(
                            horizontalArrangement = Arrangement.Start,
                            verticalAlignment = Alignment.Top,
                        ) {
                            Image(
                                modifier = Modifier.width(dimensionResource(id = R.dimen.app_header_icon_size)),
                                painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                                contentDescription = null,
                            )
                            Spacer(modifier = Modifier.width(Dimens.appHeaderIconMargin))
                        }
                    }

                    // Title
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        text = stringResource(id = R.string.dnie_viewer_main_no_data_title),
                        style = titleStyle(context),
                        color = colorResource(id = R.color.fnmt_dark),
                    )

                    // Subtitle
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_18)))
                    Text(
                        modifier = Modifier.fillMaxWidth(),
                        textAlign = TextAlign.Start,
                        text = stringResource(id = R.string.dnie_viewer_main_no_data_subtitle),
                        style = subtitleStyle(context),
                        color = colorResource(id = R.color.fnmt_dark),
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))

                    // Central image
                    Column(
                        modifier = Modifier
                            .fillMaxWidth(),
                        horizontalAlignment = Alignment.CenterHorizontally,
                        verticalArrangement = Arrangement.Center
                    ) {
                        // sizeIn caps the width at default_max_width, fillMaxWidth then takes the
                        // available width up to that cap, and aspectRatio derives the height. For
                        // example, with a 300dp cap, 400dp available and a ratio of 1.5, the image
                        // is 300 by 200dp.
                        Image(
                            modifier = Modifier
                                .sizeIn(maxWidth = dimensionResource(id = R.dimen.default_max_width))
                                .fillMaxWidth()
                                .aspectRatio(scanLogoRatio)
                                .align(Alignment.CenterHorizontally),
                            painter = scanLogo,
                            contentDescription = null,
                        )
                    }

                    // After this margin, the weighted spacer absorbs the leftover height of the
                    // full-size column. The button's onClick is a NoDataDialogSetter, so a tap
                    // only opens the dialog, and the dialog's continue button decides whether
                    // navigation happens.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))

                    // Uses weight to push the button to the bottom
                    Spacer(
                        modifier = Modifier
                            .weight(1f),
                    )

                    // Button
                    FnmtButton(
                        modifier = Modifier.fillMaxWidth(),
                        style = ButtonStyle.PRIMARY,
                        text = stringResource(R.string.dnie_viewer_main_no_data_button),
                        onClick = NoDataDialogSetter(viewModel),
                    )

                    // Bottom margin under the button, using the same dimension as the side
                    // padding.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))

                }
            }
        }
    )


}
