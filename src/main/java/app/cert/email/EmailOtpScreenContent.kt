package app.cert.email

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
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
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
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import app.appointment.CertificateViewModelBase
import app.onboarding.NavigationRouter
import ui.footer.showCompactCloseFooter as CompactCloseFooter
import app.ui.dialog.OtpTextField
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.navigation.AppScreen
import app.compose.util.withComposedIndication
import app.ui.theme.titleTextStyle
import app.ui.theme.bodyTextStyle
import app.ui.text.buildHighlightedText

/**
 * OTP code-entry layout for email certificate authentication.
 *
 * In portrait the app icon and the flow step indicator are shown above the title.
 * Tapping the form, or the keyboard's done action, hides the keyboard and clears focus.
 *
 * @param viewModel  Base contract ViewModel for this certificate flow.
 * @param onBack     Called after the view model is notified when the user closes the flow.
 * @param uiState    Progress indicator and close-dialog configuration.
 * @param email      Email address the code was sent to.
 */
@Composable
internal fun EmailOtpScreenContent(
    viewModel: CertificateViewModelBase,
    onBack: () -> Unit,
    uiState: NavigationRouter,
    email: String,
) {
    // The close footer is the first child of the outer column, so it sits above the form and
    // outside its horizontal margins.
    Column(modifier = Modifier.fillMaxSize()) {
        // remember keeps one FocusRequester across recompositions; a new one each time would
        // detach the OTP field from the requester it was given.
        val focusRequester = remember { FocusRequester() }
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current

        // The view model is refreshed before onBack runs, so its data is reset before the screen
        // is left.
        CompactCloseFooter(onCloseClick = { viewModel.refreshData(); onBack() }, navigatorManager = uiState)

        // Tapping the background does the same as the keyboard's done action, so the keyboard can
        // be dismissed without submitting.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    top = 0.dp,
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = 0.dp,
                )
                .withComposedIndication { keyboardController?.hide(); focusManager.clearFocus(false) },
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The header is only shown in portrait
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row {
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                    )
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row {
                    FlowStepsIndicator(uiState, AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE)
                    Spacer(modifier = Modifier.weight(1f))
                }
            }
            // This spacing is outside the orientation check, so the title keeps its top gap in
            // landscape too.
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            Text(
                text = stringResource(R.string.cert_req_email_otp_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = titleTextStyle(LocalContext.current),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
            Text(
                text = buildHighlightedText(
                    stringResource(R.string.cert_req_email_otp_subtitle),
                    stringResource(R.string.cert_req_email_otp_subtitle_bold),
                    null,
                ),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(LocalContext.current),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // Typing a new code also clears the retry limit through setRetryLimit(null), so a
            // limit from an earlier attempt does not stay in place once the user edits. The
            // session is cleared only when the field gains focus, not when it loses it.
            // The field asks for focus on entry; a request made from its focus callback would
            // re-enter the callback, so only a captured focus (which it never holds) is freed.
            OtpTextField(
                value = viewModel.getTitle(),
                onTextChanged = { viewModel.setToken(it); viewModel.setRetryLimit(null) },
                onFocusChanged = { if (it) { viewModel.clearSession(); focusRequester.freeFocus() } },
                focusRequester = focusRequester,
                onDoneOrNext = { keyboardController?.hide(); focusManager.clearFocus(false) },
                errorResId = viewModel.getRetryCount(),
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // Pushes the button to the bottom of the screen
            Spacer(modifier = Modifier.weight(1f))
            // The token is read from the view model at click time, not captured when the button
            // was composed, so the latest typed code is submitted together with the email passed
            // in.
            FnmtButton(
                text = stringResource(R.string.cert_req_email_otp_continue_button),
                modifier = Modifier.fillMaxWidth(),
                onClick = { viewModel.validateEmailOTP(email, viewModel.getTitle()) },
                style = ButtonStyle.PRIMARY,
            )
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        }
    }
}
