/*
 * A Compose screen that fetches certificate request data once, using the router's shared
 * defaultParams, and renders a state chosen from EmailConfirmedViewModel. Two keyed effects handle
 * side effects: one starts the first fetch, and the other closes the screen through onClose when
 * the view model reports expiry. The body is handed to showDialog together with the loading flag
 * and the error. Its content starts with a close footer. LoadCertificateRequestAction writes the
 * fetched request back into the same defaultParams before navigating, so the router instance is
 * state shared between loading and continuing.
 */
package app.cert.email

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Text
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
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.dialog.FnmtButton
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import ui.footer.showCloseFooter
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.analytics.trackScreen
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

@Composable
fun EmailConfirmedView(
    viewModel: EmailConfirmedViewModel = hiltViewModel(),
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    trackScreen(origin, "EmailConfirmedView")
    val context = LocalContext.current
    // The effect is keyed on isInitial(), so it relaunches whenever that value changes. Calling
    // dismissInitial() first and rechecking inside the block makes later relaunches skip the
    // fetch.
    LaunchedEffect(viewModel.isInitial()) {
        if (viewModel.isInitial()) {
            viewModel.dismissInitial()
            val defaultParams = navigatorManager.defaultParams
            // Arguments are passed by position, so this order (dni, email, lastName,
            // requestNumber, nif) has to match the method's parameter list.
            viewModel.getCertificateRequestData(
                defaultParams.dni,
                defaultParams.email,
                defaultParams.lastName,
                defaultParams.requestNumber,
                defaultParams.nif
            )
        }
    }
    // The effect reruns only when isExpired() changes. On expiry it clears the loading flag first
    // and then closes through onClose.
    LaunchedEffect(viewModel.isExpired()) {
        if (viewModel.isExpired()) {
            viewModel.setLoading(false)
            onClose.invoke()
        }
    }

    // The screen content is the trailing lambda, and showDialog receives the loading flag and
    // current error alongside it.
    showDialog(viewModel.isLoading(), viewModel.getError()) {
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // The painter is built before the branches because both the aspect ratio and the
            // illustration use it. The expired state picks the warning drawable.
            val painter = painterResource(
                if (viewModel.isExpired()) {
                    R.drawable.ic_warning_error
                } else {
                    R.drawable.ic_email_confirmed
                }
            )
            // Keeps the illustration at its intrinsic proportions
            val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
            // remember(onClose) keeps one OnCloseAction instance across recompositions while
            // onClose stays the same, which gives the footer a stable callback.
            showCloseFooter(onCloseClick = remember(onClose) { OnCloseAction(onClose) })
            // Branches are tried in order, so a loaded request wins over the verified and
            // already-confirmed screens. Any error suppresses all three, leaving only the footer
            // in this column.
            if (!viewModel.hasError() && viewModel.getCertificateRequest() != null) {
                Column(
                    modifier = Modifier.fillMaxSize()
                        .padding(
                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                            end = dimensionResource(id = R.dimen.fnmt_margin_32)
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The title, button text, illustration, body text and click action all switch
                    // on isExpired().
                    val titleRes = if (viewModel.isExpired())
                        R.string.cert_req_invalid_email_confirmation_title
                    else R.string.cert_req_email_validated_title
                    val buttonTextRes = if (viewModel.isExpired())
                        R.string.home_main_certificate_request_button
                    else R.string.cert_req_email_validated_continue_button
                    // The header icon row is only added in portrait. In landscape the column
                    // starts at the fixed spacer above the title.
                    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                        Row {
                            Image(
                                painter = painterResource(R.drawable.ic_fnmt_icon_black),
                                contentDescription = null,
                                modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                            )
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Text(
                        text = stringResource(titleRes),
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = titleTextStyle(context)
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                    Column(
                        modifier = Modifier.fillMaxWidth(),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Width is first capped by default_max_width and then filled, and
                        // aspectRatio derives the height from the width. For example, a 240x160
                        // drawable gives 1.5, so a 300dp-wide image is 200dp tall.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .sizeIn(maxWidth = dimensionResource(id = R.dimen.default_max_width))
                                .fillMaxWidth()
                                .aspectRatio(aspectRatio)
                                .height(IntrinsicSize.Min)
                        )
                    }
                    // Only the expired state shows body text, built by buildHighlightedText from
                    // the body resource and its bold-part resource.
                    if (viewModel.isExpired()) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                        Text(
                            text = buildHighlightedText(
                                stringResource(R.string.cert_req_invalid_email_confirmation24_body),
                                stringResource(R.string.cert_req_invalid_email_confirmation24_body_bold),
                                null
                            ),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(R.color.fnmt_dark),
                            textAlign = TextAlign.Start,
                            style = bodyTextStyle(LocalContext.current)
                        )
                    }
                    // The weighted spacer absorbs leftover height in the full-size column and
                    // pushes the button to the bottom. The fixed spacer after it keeps a minimum
                    // gap above the button.
                    Spacer(modifier = Modifier.weight(1f))
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                    // Only the retry action is remembered. LoadCertificateRequestAction is created
                    // anew on each recomposition and reads the request when clicked, not when
                    // composed.
                    val onClick: () -> Unit = if (viewModel.isExpired()) {
                        remember(onClose) { OnCloseRetryAction(onClose) }
                    } else {
                        LoadCertificateRequestAction(viewModel, navigatorManager)
                    }
                    FnmtButton(
                        modifier = Modifier.fillMaxWidth(),
                        text = stringResource(buttonTextRes),
                        onClick = onClick,
                        style = ButtonStyle.PRIMARY
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                }
            } else if (!viewModel.hasError() && viewModel.isEmailVerified()) {
                // This branch is reached only with no error and no loaded request. Its action
                // clears the error, closes this screen and starts the certificate request
                // activity.
                InvalidEmailConfirmation(OpenCertificateRequestAction(viewModel, onClose, context))
            } else if (!viewModel.hasError() && viewModel.isAlreadyConfirmed()) {
                // The already-confirmed screen dismisses through the same onClose, wrapped in a
                // remembered DismissAction.
                AlreadyConfirmedScreen(remember(onClose) { DismissAction(onClose) })
            }
        }
    }
}
