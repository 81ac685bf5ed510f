/*
 * Shows the office finder's information step: a close bar, then in portrait a header icon and step
 * indicator, a title, highlighted body text, an illustration, and two buttons pushed to the
 * bottom. The location-permission state is remembered here and shared with the continue button.
 * When a permission request returns, its callback records whether location is allowed in the
 * router's default parameters and then opens the map screen. The whole layout is passed as the
 * content of showDialog, together with the view model's dialog state.
 */
package app.office.ui

import android.Manifest
import android.annotation.SuppressLint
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
import androidx.compose.runtime.LaunchedEffect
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
import androidx.lifecycle.viewmodel.compose.viewModel
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberMultiplePermissionsState
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaInfoViewModel
import app.navigation.AppScreen.OnboardingFlow
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import closescreen.CloseBackScreen

@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("QueryPermissionsNeeded")
@Composable
fun TalroNiaInfoView(
    viewModel: TalroNiaInfoViewModel = viewModel(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "TalroNiaInfoView")
    val context = LocalContext.current

    // Fine and coarse location are requested together, so the result map holds one entry for each
    // and the two may differ.
    val requiredPermissions = listOf(
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.ACCESS_COARSE_LOCATION
    )

    // Runs each time a request for these permissions returns. filterValues keeps only the granted
    // entries, so one granted permission is enough: with fine denied and coarse granted, one entry
    // is left and the flag becomes true. Navigation to the map screen follows whatever the result,
    // so a full denial still opens the map, with the flag false.
    val multiplePermissionsState = rememberMultiplePermissionsState(requiredPermissions) { results ->
        // Location counts as allowed as soon as any of the requested permissions is granted
        val allGranted = results.filterValues { isGranted -> isGranted }
        navigatorManager.defaultParams.locationPermissionsAllowed = allGranted.isNotEmpty()

        navigatorManager.navigate(
            OnboardingFlow.TalroNiaMapScreen.INSTANCE
        )

    }

    // Keyed on the remembered state object, so it runs when the screen enters composition rather
    // than on every recomposition, and sets the flag before any request is made. Unlike the
    // callback, it needs every permission: with only coarse granted, allPermissionsGranted is
    // false here.
    LaunchedEffect(multiplePermissionsState) {
        navigatorManager.defaultParams.locationPermissionsAllowed = multiplePermissionsState.allPermissionsGranted
    }


    showDialog(
        errorState = viewModel.dialogState
    ) {

        // Read inside the dialog content so that the portrait check below follows the current
        // orientation.
        val configuration = LocalConfiguration.current

        Column(modifier = Modifier.fillMaxSize()) {
            val painter = painterResource(id = R.drawable.ic_appointment)
            // Width over height of the drawable's own size, later used to derive the
            // illustration's height; a 300 by 200 image gives 1.5.
            val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height

            // remember keyed on onClose keeps one InvokeOnClose instance until the caller passes a
            // different lambda, so CloseBackScreen receives the same object on each recomposition.
            CloseBackScreen(
                onCloseClick = remember(onClose) { InvokeOnClose(onClose) },
                onBackPressed = PermissionDeniedAction(navigatorManager),
                navigatorManager = navigatorManager
            )

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // The header icon and step indicator are drawn only in portrait; in landscape the
                // title follows the close bar after a single 16 margin spacer.
                if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        FlowSteps(navigatorManager, OnboardingFlow.TalroNiaInfoScreen.INSTANCE)
                        // The weighted spacer takes the rest of the row, which keeps FlowSteps at
                        // its start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(id = R.string.cert_req_office_finder_info_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = buildHighlightedText(
                        stringResource(id = R.string.cert_req_office_finder_info_subtitle),
                        stringResource(id = R.string.cert_req_office_finder_info_subtitle_bold),
                        stringResource(id = R.string.cert_req_office_finder_info_subtitle_bold2)
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))

                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // sizeIn caps both sides at image_max_width, fillMaxWidth then takes as much
                    // of that cap as the column allows, and aspectRatio sets the height from the
                    // width. For example, with a 300 cap, a wider column and a ratio of 1.5, the
                    // image is 300 wide and 200 high.
                    Image(
                        painter = painter,
                        contentDescription = null,
                        modifier = Modifier
                            .sizeIn(
                                maxWidth = dimensionResource(R.dimen.image_max_width),
                                maxHeight = dimensionResource(R.dimen.image_max_width)
                            )
                            .fillMaxWidth()
                            .aspectRatio(aspectRatio)
                            .align(Alignment.CenterHorizontally)
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // This weighted spacer takes the height left over in the fill-size column and
                // pushes the two buttons to the bottom; when no height is left over, it shrinks to
                // nothing.
                Spacer(modifier = Modifier.weight(1f))

                // Shares multiplePermissionsState with the action; the callback given to
                // rememberMultiplePermissionsState above is what records the outcome and opens the
                // map screen once a request returns.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(id = R.string.cert_req_office_finder_info_continue_button),
                    onClick = PermissionRequestAction(multiplePermissionsState, navigatorManager),
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))

                // The secondary button passes only the router to ResetStateAction and does not
                // touch the permission state.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    style = ButtonStyle.SECONDARY,
                    text = stringResource(id = R.string.cert_req_presential_docs_access_button),
                    onClick = ResetStateAction(navigatorManager),

                    )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }

        }

    }
}
