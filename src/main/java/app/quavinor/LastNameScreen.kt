/*
 * Builds the last-name entry step: a header, an icon-and-steps row in portrait, a title, a
 * highlighted subtitle, a password-style text field and a continue button pinned to the bottom.
 * The field text lives in one saveable state object, and the change, clear and submit actions all
 * receive it. The error display comes from the view model's retry count. Orientation decides where
 * the step indicator goes: inside the header in landscape, or in a row above the title in
 * portrait.
 */
package app.quavinor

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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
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
import app.appointment.CertificateViewModelBase
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.ui.text.buildHighlightedText
import app.ui.header.ScreenHeader
import app.compose.util.withComposedIndication
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator

/**
 * Instances are composable lambdas, so the screen can be passed as content; onDismiss is used only
 * by the header's back click.
 */
class LastNameScreen(
    private val onDismiss: () -> Unit,
    private val navigator: NavigationRouter,
    private val viewModel: CertificateViewModelBase,
) : @Composable () -> Unit {
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    override fun invoke() {
        Column(modifier = Modifier.fillMaxSize()) {
            // rememberSaveable keeps the typed text across recreation such as rotation, which also
            // switches the layout between the two orientation variants.
            val lastName = rememberSaveable(init = EmptyStringStateFactory())
            val focusManager: androidx.compose.ui.focus.FocusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current
            // The header reads this value once, and the body checks orientation again. With
            // ORIENTATION_UNDEFINED neither branch matches, so the step indicator shows in neither
            // place. The back handler is remembered per onDismiss, while a new OpenDialogAction is
            // created on each recomposition.
            val orientation: Int = LocalConfiguration.current.orientation
            // In landscape the step indicator is shown inside the header
            ScreenHeader(
                content = if (orientation == Configuration.ORIENTATION_LANDSCAPE) ({ SecondaryScreenPreview(navigator)() }) else null,
                onBackClick = remember(onDismiss) { BackClickHandler(onDismiss) },
                onCloseClick = OpenDialogAction(navigator),
            )
            // Fills the screen with 32-margin side padding and no vertical padding, and hands the
            // keyboard controller and focus manager to ClearFocusAndHideOnTap through
            // withComposedIndication.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp,
                    )
                    .withComposedIndication(ClearFocusAndHideOnTap(keyboardController, focusManager)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Portrait-only row: the app icon, a 16 spacer, then the step indicator with
                // InsertLastNameFormScreen as its screen argument.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            FlowStepsIndicator(navigator, AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE)
                            // The weighted spacer takes whatever width is left in the inner row
                            // after the indicator.
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.cert_req_insert_last_name_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(LocalContext.current),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // The subtitle and its bold part are separate string resources combined by
                // buildHighlightedText.
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_req_insert_last_name_subtitle),
                        stringResource(R.string.cert_req_insert_last_name_subtitle_bold),
                        null,
                    ),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(LocalContext.current),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // Both the error flag and the supporting text come from getRetryCount(): a
                // non-null value marks the field as in error and is also the resource id shown
                // beneath it. The change and clear handlers are remembered against lastName and
                // viewModel, so they are rebuilt only when either changes. The done/next handler
                // is created on each recomposition.
                passwordField(
                    value = lastName.value,
                    isError = viewModel.getRetryCount() != null,
                    supportingResId = viewModel.getRetryCount(),
                    onChange = remember(lastName, viewModel) { PasswordNormalizeAction(viewModel, lastName) },
                    placeholderResId = R.string.cert_req_insert_last_name_text_field_placeholder,
                    labelResId = R.string.cert_req_insert_last_name_text_field_title,
                    onDoneOrNext = ClearFocusAndHideOnDismiss(keyboardController, focusManager),
                    onClick = remember(lastName, viewModel) { ClearFieldAction(viewModel, lastName) },
                )
                // The fixed 32 spacer keeps a minimum gap above the button. The weighted spacer
                // then takes all remaining height, so the button sits at the bottom, followed by a
                // final 32 gap.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                Spacer(modifier = Modifier.weight(1f))
                // SubmitPasswordAction receives the state object itself rather than its current
                // text, together with the navigator and view model.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = SubmitPasswordAction(lastName, navigator, viewModel),
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_insert_last_name_continue_button),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
