/*
 * Draws the video identification's last step and drives it from the view model's state. A new
 * token opens the session in a browser, an active call moves the flow forward, and a retry flag
 * starts a new session. The three LaunchedEffect blocks key on videocallToken, isCallActive and
 * isConnecting, so each runs only when its value changes. The start button and a retry both go
 * through StartVideocallAction, and videocallSessionUrl builds the page address from the token.
 */
package app.navigation

import android.content.Intent
import android.net.Uri
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewModelScope
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.card.closeHeader
import app.ui.dialog.FnmtButton
import app.ui.dialog.StepLabel
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.titleTextStyle
import app.videocall.StartVideocallAction
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel
import kotlinx.coroutines.launch
import videocall.markIdentificationStartTime

/**
 * The video identification's last step: starting it asks for a session token and opens the
 * session's web page in the preferred browser. The session ends at the app's result link, which
 * the activity hands to the view model; a successful one moves on (navigateForward). A retry from
 * the error dialog (isConnecting) starts a new session.
 */
@Composable
fun VideocallLastStepScreen(
    viewModel: VideocallViewModel,
    navigateForward: () -> Unit,
    onClose: () -> Unit,
    navigatorManager: NavigationRouter = NavigationRouter(),
) {
    trackScreen(NavigationOrigin.Onboarding, "VideocallLastStepView")
    val context = LocalContext.current
    val token = viewModel.videocallToken.value
    // Keyed on the token, so the browser opens once for each new token; a null token does nothing.
    LaunchedEffect(token) {
        if (token != null) {
            // The token has arrived, so the loading dialog closes and the start button is enabled
            // again.
            viewModel.isTokenLoading.value = false
            // The start time is recorded in the view model's scope, so leaving this screen does
            // not cancel it; certId comes from the router's shared params.
            viewModel.viewModelScope.launch { viewModel.markIdentificationStartTime(navigatorManager.defaultParams.certId) }
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse(videocallSessionUrl(token)))
            // If no preferred browser is found, the intent has no package and Android picks any
            // app that handles the link.
            VideocallViewModel.findPreferredBrowser(context)?.let { intent.setPackage(it) }
            // The browser opens in a task of its own.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            // A failure to start, such as no app able to show the link, is caught by runCatching
            // and the screen stays as it is.
            runCatching { context.startActivity(intent) }
        }
    }
    LaunchedEffect(viewModel.isCallActive.value) {
        // Runs once each time the flag becomes true; a change back to false does nothing.
        if (viewModel.isCallActive.value) navigateForward()
    }
    LaunchedEffect(viewModel.isConnecting.value) {
        if (viewModel.isConnecting.value) {
            // Reset first, so the retry runs once and a later true starts another one.
            viewModel.isConnecting.value = false
            // StartVideocallAction(...) builds the action and the trailing () runs it at once, as
            // the button's onClick would.
            StartVideocallAction(navigatorManager, viewModel)()
        }
    }
    // showDialog gets the token-loading flag and the view model's error state for the content it
    // wraps.
    showDialog(visible = viewModel.isTokenLoading.value, errorState = viewModel.getError()) {
        Column(Modifier.fillMaxSize()) {
            closeHeader(onCloseClick = onClose)
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(dimensionResource(R.dimen.fnmt_margin_32), 0.dp, dimensionResource(R.dimen.fnmt_margin_32), 0.dp)
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    stringResource(R.string.cert_req_videocall_last_step_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    style = titleTextStyle(context)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                StepLabel(1, stringResource(R.string.cert_req_videocall_last_step_subtitle1))
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                StepLabel(2, stringResource(R.string.cert_req_videocall_last_step_subtitle2))
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                StepLabel(3, stringResource(R.string.cert_req_videocall_last_step_subtitle3))
                // Weight 1 takes the space left in the column, which pins the button to the
                // bottom.
                Spacer(Modifier.weight(1f))
                // The button is disabled while a token is being fetched, so a second tap cannot
                // ask for another session before the first opens.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = StartVideocallAction(navigatorManager, viewModel),
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_videocall_last_step_button),
                    enabled = !viewModel.isTokenLoading.value
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}

/**
 * The web page of the session the token opens, on the video-identification host (the signing host
 * VideoCallApi talks to, or the one the certificates.signing.url setting names).
 */
fun videocallSessionUrl(token: String): String =
    (System.getProperty("certificates.signing.url") ?: "https://signing.certificates.example").trimEnd('/') +
        "/videoid/session?token=" + Uri.encode(token)
