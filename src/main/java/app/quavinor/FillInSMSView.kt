/*
 * Shows the SMS code entry step of onboarding and navigates to the last videocall step once the
 * view model reports it is done. FillInSMSView handles lifecycle and navigation and wraps
 * FillInSMSContent in showDialog. The content reads the phone number from
 * NavigationRouter.defaultParams and draws the header, titles, code field, retry link and continue
 * button. The code field is bound both ways to the view model message and takes its error from
 * getCode(). Back, resend, continue and code-change handling go to action objects built from the
 * view model and router.
 */
package app.quavinor

import androidx.hilt.navigation.compose.hiltViewModel
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import app.ui.button.ButtonStyle as ButtonType
import app.ui.dialog.FnmtButton
import app.ui.dialog.OtpTextField
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.header.ScreenHeader
import app.compose.util.withComposedIndication
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.ui.text.buildHighlightedText
import app.ui.text.annotateLink
import app.analytics.trackScreen
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.appointment.PaymentViewModelBase

/**
 * The view model defaults to the Hilt-provided OTPViewModel, typed as PaymentViewModelBase so
 * callers may pass another implementation.
 */
@Composable
fun FillInSMSView(
    viewModel: PaymentViewModelBase = hiltViewModel<OTPViewModel>(),
    onClose: () -> Unit,
    stopSMSListener: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    trackScreen(origin, "FillInSMSView")
    OnLifecycleEvent { _, event ->
        when (event) {
            // Leaving the screen stops the SMS listener and clears the entered code and the field
            // error, since setCode feeds errorResId, so a resumed screen starts empty with no
            // stale error.
            Lifecycle.Event.ON_PAUSE -> {
                stopSMSListener()
                viewModel.setCode(null)
                viewModel.setMessage("")
            }

            else -> {}
        }

    }

    // Keyed on isDone(), so the block reruns only when that value changes, and the check inside
    // skips the run caused by a change back to false; the completion flag is cleared before
    // navigating.
    LaunchedEffect(viewModel.isDone()) {
        if (viewModel.isDone()) {
            viewModel.setCompleted(false)
            navigatorManager.navigate(screen = AppScreen.OnboardingFlow.VideocallLastStepScreen.INSTANCE)
        }
    }

    // Visibility and error state come from isValid() and getError(), and the whole screen is
    // passed as the dialog content.
    showDialog(
        visible = viewModel.isValid(),
        errorState = viewModel.getError(),
        content = {
            FillInSMSContent(viewModel, onClose, navigatorManager)
        })
}

/**
 * Lays out one full-size column: the header first, then a padded inner column whose flexible
 * spacer pushes the retry link and continue button to the bottom.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
private fun FillInSMSContent(
    viewModel: PaymentViewModelBase,
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    Column(
        modifier = Modifier.fillMaxSize(),
    ) {
        val focusRequester: FocusRequester = remember { FocusRequester() }
        // For example, a stored number 600123456 shows 456 in the subtitle, while a number shorter
        // than three characters shows ***.
        val phoneNumber = NavigationRouter.defaultParams.phoneNumber
        // Only the last three digits of the phone number are shown
        val maskedPhone = if (phoneNumber.length >= 3) phoneNumber.takeLast(3) else "***"

        val fromTextToHighlight = stringResource(id = R.string.cert_req_code_verif_retry_button)
        val over = stringResource(id = R.string.cert_req_code_verif_retry)
        // Offsets of the retry-button text inside the full retry sentence, passed to
        // ResendCodeClick; if the button text sits at offset 15 and has 6 characters the range is
        // 15 to 21, and if it is absent indexOf gives -1 and endIndex becomes its length minus
        // one.
        val startIndex = over.indexOf(fromTextToHighlight)
        val endIndex = startIndex + fromTextToHighlight.length
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val configuration = LocalConfiguration.current

        // In landscape the steps indicator goes into the header; in portrait this is null and the
        // indicator is drawn below the icon instead, so it appears once in either orientation.
        val landscapeHeader: (@Composable () -> Unit)? =
            if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                { FlowStepsIndicator(navigatorManager, AppScreen.OnboardingFlow.FillInSmsScreen.INSTANCE) }
            } else {
                null
            }
        ScreenHeader(
            content = landscapeHeader,
            onCloseClick = { onClose() },
            onBackClick = ResetAndRequestAction(viewModel, navigatorManager)
        )

        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = 0.dp
                )
                .withComposedIndication {
                    // Tapping anywhere in the padded area hides the soft keyboard, when one is
                    // available, and drops focus from the code field.
                    keyboardController?.hide()
                    focusManager.clearFocus()
                },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The icon and step indicator rows appear only in portrait; otherwise the title
            // follows the top spacer directly.
            if (configuration.orientation == Configuration.ORIENTATION_PORTRAIT) {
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
                    FlowStepsIndicator(navigatorManager, AppScreen.OnboardingFlow.FillInSmsScreen.INSTANCE)
                    // Takes the remaining row width so the indicator stays at the start.
                    Spacer(modifier = Modifier.weight(1f))
                }
            }

            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            Text(
                text = stringResource(R.string.cert_req_code_verif_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = titleTextStyle(LocalContext.current)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
            // The subtitle is formatted with the masked phone number, and buildHighlightedText
            // highlights the bold part inside it.
            Text(
                text = buildHighlightedText(
                    stringResource(R.string.cert_req_code_verif_subtitle, maskedPhone),
                    stringResource(R.string.cert_req_code_verif_subtitle_bold),
                    null
                ),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(LocalContext.current)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // The field shows getMessage() and sends every edit to setMessage, which also restarts
            // the effect at the end of the screen.
            OtpTextField(
                value = viewModel.getMessage(),
                onTextChanged = viewModel::setMessage,
                // OtpTextField asks for focus on entry. A request made here would re-enter this
                // callback, so it only frees a captured focus, which the field never holds.
                onFocusChanged = { if (it) focusRequester.freeFocus() },
                focusRequester = focusRequester,
                onDoneOrNext = {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                },
                errorResId = viewModel.getCode()
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // Absorbs the free height, so the link and button sit at the bottom while the fixed
            // spacer above keeps a minimum gap.
            Spacer(modifier = Modifier.weight(1f))
            // The button text is styled as a link in the primary color within the retry sentence,
            // and clicks are handled with the offsets computed above.
            ClickableText(
                text = annotateLink(
                    stringResource(R.string.cert_req_code_verif_retry),
                    stringResource(R.string.cert_req_code_verif_retry_button),
                    colorResource(R.color.fnmt_primary)
                ),
                modifier = Modifier.fillMaxWidth(),
                style = bodyTextStyle(LocalContext.current),
                onClick = ResendCodeClick(startIndex, endIndex, viewModel, navigatorManager)
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // Continue delegates to ContinueClick, built from the same view model and router.
            FnmtButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = ContinueClick(viewModel, navigatorManager),
                style = ButtonType.PRIMARY,
                text = stringResource(R.string.cert_req_code_verif_continue_button),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        }
        // CodeChangedEffect supplies the effect body and receives the keyboard controller and
        // focus manager; keyed on the current message, the effect is cancelled and restarted on
        // every change to the entered code.
        LaunchedEffect(
            viewModel.getMessage(),
            CodeChangedEffect(viewModel, keyboardController, focusManager)
        )
    }
}
