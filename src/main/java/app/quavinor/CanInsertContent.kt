/*
 * Builds the screen where the user types a CAN, with header, step indicator, title, highlighted
 * subtitle, a masked numeric field, a sample card picture and a continue button. The typed text
 * lives in one saved state that both the field's change handler (PinLengthFilter) and the continue
 * action (PinChangedAction) receive along with the view model, so the value shown and the value
 * submitted are the same object. The view model's retry count decides whether the field is drawn
 * in error. Screen orientation decides where the step indicator goes: into the header in
 * landscape, inline under the icon in portrait.
 */
package app.quavinor

import android.content.Context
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
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.appointment.CertificateViewModelBase
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.header.ScreenHeader
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.compose.util.withComposedIndication
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

internal class CanInsertContent(
    private val onDone: () -> Unit,
    private val cardInfo: NavigationRouter,
    private val context: Context,
    private val viewModel: CertificateViewModelBase,
) {
    /**
     * The opt-in is needed for the experimental Compose UI calls made in this body.
     */
    @OptIn(ExperimentalComposeUiApi::class)
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.fillMaxSize()) {
            // rememberSaveable keeps the typed CAN across recreation such as rotation, which
            // matters because rotating also swaps between the header and inline layouts; it starts
            // empty.
            val canText = rememberSaveable { mutableStateOf("") }
            val canSample = painterResource(R.drawable.ic_can_sample)
            // Width-to-height ratio of the CAN sample picture
            val canSampleRatio = canSample.intrinsicSize.width / canSample.intrinsicSize.height
            // The focus manager and keyboard controller are read once and shared by the background
            // tap handler and the field's done action; the controller may be null, so each use of
            // it is null-safe.
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current
            // In landscape the step indicator moves into the header through CanFooterContent; any
            // other orientation passes null, so the header draws no extra content.
            val landscapeHeader: (@Composable () -> Unit)? =
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    { CanFooterContent(cardInfo)() }
                } else {
                    null
                }
            // The back handler is remembered with onDone as its key, so the same instance is
            // reused until onDone changes; close always goes home through the router.
            ScreenHeader(
                content = landscapeHeader,
                onBackClick = remember(onDone) { BackClickHandler(onDone) },
                onCloseClick = { cardInfo.navigateToHome() },
            )
            // Only horizontal margins are applied. Tapping anywhere in this column hides the
            // keyboard and clears focus, so the user can leave the field without pressing done.
            Column(
                modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen.fnmt_margin_32),
                            top = 0.dp,
                            end = dimensionResource(R.dimen.fnmt_margin_32),
                            bottom = 0.dp,
                        )
                    .withComposedIndication { keyboardController?.hide(); focusManager.clearFocus() },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Portrait draws the icon and steps inline instead of in the header; with an
                // undefined orientation neither this block nor the header content appears, so no
                // steps are shown.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                        )
                        Spacer(Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
                        Row {
                            // The fromDorraRex flag on the router's default params picks that
                            // flow's CAN step, otherwise the onboarding one; CanFooterContent
                            // makes the same choice for landscape, so the two must stay in step.
                            FlowSteps(
                                cardInfo,
                                if (NavigationRouter.defaultParams.fromDorraRex) {
                                    AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE
                                } else {
                                    AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE
                                },
                            )
                            Spacer(Modifier.weight(1f))
                        }
                    }
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.cert_req_insert_can_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context),
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_req_insert_can_subtitle),
                        stringResource(R.string.cert_req_insert_can_subtitle_bold),
                        null,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // The field shows only canText.value, so a keystroke appears only if
                // PinLengthFilter writes it back. The same nullable retry count sets the error
                // look and is passed as the supporting text resource, so non-null shows both and
                // null shows neither.
                passwordField(
                    value = canText.value,
                    onChange = remember(canText, viewModel) { PinLengthFilter(viewModel, canText) },
                    placeholderResId = R.string.cert_req_insert_can_text_field_placeholder,
                    labelResId = R.string.cert_req_insert_can_text_field_title,
                    isError = viewModel.getRetryCount() != null,
                    onDoneOrNext = remember(keyboardController) { PinDismissAction(keyboardController, focusManager) },
                    supportingResId = viewModel.getRetryCount(),
                    keyboardType = KeyboardType.Number,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                Column(
                    modifier = Modifier.fillMaxWidth(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // Width fills the column up to default_max_width and the height follows the
                    // sample's own ratio: a 300 by 200 picture gives 1.5, so at 240dp wide it is
                    // 160dp tall.
                    Image(
                        painter = canSample,
                        contentDescription = null,
                        modifier = Modifier
                            .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                            .fillMaxWidth()
                            .aspectRatio(canSampleRatio)
                            .align(Alignment.CenterHorizontally),
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // Pushes the continue button to the bottom
                Spacer(Modifier.weight(1f))
                val continueText = stringResource(R.string.cert_req_insert_can_continue_button)
                // The continue action gets the same canText, router and view model, so it acts on
                // whatever the field holds when pressed.
                FnmtButton(
                    Modifier.fillMaxWidth(),
                    PinChangedAction(canText, cardInfo, viewModel),
                    ButtonStyle.PRIMARY,
                    text = continueText,
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
