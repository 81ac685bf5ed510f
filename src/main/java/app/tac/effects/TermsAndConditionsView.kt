/*
 * Renders the terms-and-conditions screen as a composable that reads its route and validation
 * parameters from the router's shared default params, then drives the view model through launched
 * effects. A storage-permission request is raised whenever the view model's submitting flag turns
 * true, and a granted result starts the terms download. Inside the loading/error dialog wrapper,
 * one effect reacts to the error flag, another fetches the terms once they are flagged visible,
 * and a third reacts to new terms content and receives the local accepted flag that decides
 * whether the preview bitmap is drawn. The accept button stays disabled until the preview has been
 * scrolled to its end, unless a spoken-feedback accessibility service is enabled.
 */
package app.tac.effects

import app.analytics.trackScreen
import android.Manifest
import android.accessibilityservice.AccessibilityServiceInfo
import android.annotation.SuppressLint
import android.content.Context
import android.content.res.Configuration
import android.view.accessibility.AccessibilityManager
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.asImageBitmap
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.dialog.FnmtButton
import com.google.accompanist.permissions.ExperimentalPermissionsApi
import com.google.accompanist.permissions.rememberPermissionState
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import app.model.AppointmentType
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import app.navigation.AppScreen
import app.ui.button.ButtonStyle
import app.ui.theme.titleTextStyle
import app.ui.subscreen.SubScreenTopBar

/**
 * Shows terms and conditions
 * @param viewModel View Model
 * @param onClose Action on close
 * @param navigatorManager Navigation controller
 * @param origin Origin of the navigation to this screen
 */
@OptIn(ExperimentalPermissionsApi::class)
@SuppressLint("SetJavaScriptEnabled")
@Composable
fun TermsAndConditionsView(
    viewModel: TermsAndConditionsViewModel = hiltViewModel(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {

    // Reports this screen to the analytics helper, tagged with the navigation origin it was
    // reached from.
    trackScreen(origin, "TermsAndConditionsView")

    // The appointment type arrives as a name string in the router's shared default params; the
    // parsed value is used only by the validation effect that fetches the terms.
    val appointmentTypeString = NavigationRouter.defaultParams.validationTypeName
    val validationType = AppointmentType.parse(appointmentTypeString)

    // Get currentOnboarding type
    val currentOnboardingType =
        OnboardingType.parse(NavigationRouter.defaultParams.onBoardingTypeName)

    // The same view serves two routes: the download flag in the shared params picks the
    // certificate-flow download screen, otherwise the onboarding screen. This route feeds the
    // error effect, back navigation and the step indicator.
    val routeNameTC = if (NavigationRouter.defaultParams.forDownload)
        AppScreen.CertificateFlow.DownloadTermsAndConditionsScreen.INSTANCE
    else
        AppScreen.OnboardingFlow.TermsAndConditionsScreen.INSTANCE

    // Captured once here for the permission callback, the download button and the accessibility
    // manager lookup.
    val context = LocalContext.current

    // Permission state for writing external storage; its result callback starts the download only
    // when access is granted, and a denial does nothing.
    val writeFileLauncher = rememberPermissionState(
        Manifest.permission.WRITE_EXTERNAL_STORAGE
    ) { isGranted: Boolean ->
        if (isGranted) {
            viewModel.downloadTerms(context)
        }
    }

    // Ask for storage permission when the view model requests it
    LaunchedEffect(viewModel.isSubmitting.value) {
        // The effect is keyed on the submitting flag, so it restarts on every change; this check
        // stops a change back to false from raising the request again.
        if (viewModel.isSubmitting.value) {
            writeFileLauncher.launchPermissionRequest()
        }
    }

    // Manage loading/error dialogs
    val showLoading = viewModel.loading.value
    // The error state and loading flag go to the dialog wrapper, and the whole screen body below
    // is passed as the wrapper's content lambda.
    val errorDialogState = viewModel.getError()

    showDialog(
        visible = showLoading,
        errorState = errorDialogState
    ) {
        // Keyed on the error flag so it reruns on each change; the collect effect is invoked in
        // this effect's coroutine scope, with the chosen route and a null argument, only while the
        // flag is true.
        LaunchedEffect(viewModel.hasError.value) {
            if (viewModel.hasError.value) {
                TermsCollectEffect(viewModel, navigatorManager, routeNameTC, null).invoke(this, null)
            }
        }

        // Get terms
        LaunchedEffect(viewModel.isTermsVisible.value) {
            // ValidationEffect suspends in this effect's coroutine and clears the visible flag
            // itself, so the key change restarts this effect once more, and that second run finds
            // the flag false and does nothing.
            ValidationEffect(viewModel, validationType, currentOnboardingType)
        }

        // Main body content
        Column(modifier = Modifier.fillMaxSize()) {
            // Scroll state of the preview column further down, also read here to decide when the
            // terms count as read.
            val scrollState = rememberScrollState()

            // Local accepted flag kept with remember, not rememberSaveable, so it starts false
            // again whenever the screen re-enters composition; it is handed to the terms-enabled
            // effect and gates the preview image.
            val isAccepted = remember { mutableStateOf(false) }

            // Terms count as read once they are scrolled to the bottom
            if (!viewModel.isTermsRead.value && scrollState.maxValue != 0 && scrollState.value == scrollState.maxValue) {
                // Content that fits without scrolling has maxValue 0, and the non-zero check keeps
                // it from counting as read here. For example, with maxValue 1200 the flag flips
                // only once value reaches 1200, and nothing on this screen sets it back to false.
                viewModel.isTermsRead.value = true
            }

            // Set download preview
            LaunchedEffect(viewModel.termsContent.value) {
                // Keyed on the terms content so the effect reruns whenever new content arrives; it
                // gets the local accepted flag and a null argument.
                TermsEnabledEffect(viewModel, isAccepted, null).invoke(this, null)
            }

            // Keyed on onClose so the same callback object is reused across recompositions until a
            // different close lambda is passed in.
            val closeAction = remember(onClose) {
                CloseCallback(onClose)
            }
            SubScreenTopBar(
                onCloseClick = closeAction,
                onBackPressed = NavigateOnContinue(navigatorManager, routeNameTC),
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
                // The header icon and step indicator appear only in portrait, so in landscape the
                // weighted preview column below gets the height they would take.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        FlowStepsIndicator(navigatorManager, routeNameTC)
                        // The weighted spacer fills the rest of the row, which keeps the step
                        // indicator at its start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                // Title
                val termsTitle = stringResource(R.string.terms_conds_main_title)
                val fnmtDarkColor = colorResource(R.color.fnmt_dark)
                Text(
                    text = termsTitle,
                    modifier = Modifier.fillMaxWidth(),
                    color = fnmtDarkColor,
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(LocalContext.current)
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // Terms preview
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .verticalScroll(scrollState)
                        .weight(1f),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // The weight on this column gives it whatever height the fixed items leave,
                    // which is what lets it scroll; nothing is drawn in it until the accepted flag
                    // is true.
                    if (isAccepted.value) {
                        // The aspect ratio is the bitmap's width over its height; a 1000 by 1414
                        // pixel page gives about 0.707, so the full-width image keeps the page's
                        // shape.
                        val previewBitmap = viewModel.previewBitmap.value
                        Image(
                            bitmap = previewBitmap.asImageBitmap(),
                            contentDescription = null,
                            modifier = Modifier
                                .fillMaxWidth()
                                .aspectRatio(
                                    previewBitmap.asImageBitmap().width.toFloat() /
                                        previewBitmap.asImageBitmap().height
                                ),
                            contentScale = ContentScale.Fit
                        )
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // Download button
                val downloadButtonLabel = stringResource(R.string.terms_conds_main_download_button)
                // Starts the download straight through the view model, the same call the
                // permission callback makes once access is granted.
                FnmtButton(
                    onClick = DownloadClick(viewModel, context),
                    style = ButtonStyle.SECONDARY,
                    text = downloadButtonLabel
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_6)))

                val acceptContinueLabel =
                    stringResource(R.string.terms_conds_main_accept_continue_button)

                // With spoken feedback enabled the button does not wait for the terms to be read
                val accessibilityManager =
                    context.getSystemService(Context.ACCESSIBILITY_SERVICE) as AccessibilityManager
                // Spoken-feedback services are queried only while the accessibility manager is
                // enabled, otherwise the result is false. The value is read on each recomposition
                // and not observed, and the accept button below is enabled when it is true or the
                // terms have been read.
                val isAccessibilityEnabled = if (accessibilityManager.isEnabled) {
                    accessibilityManager
                        .getEnabledAccessibilityServiceList(AccessibilityServiceInfo.FEEDBACK_SPOKEN)
                        .isNotEmpty()
                } else {
                    false
                }

                // Accept and continue button
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = AcceptAndContinueClick(navigatorManager),
                    style = ButtonStyle.PRIMARY,
                    text = acceptContinueLabel,
                    enabled = isAccessibilityEnabled || viewModel.isTermsRead.value
                )

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }


    }

}
