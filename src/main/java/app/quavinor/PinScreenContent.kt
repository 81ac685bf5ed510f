/*
 * Renders the PIN entry screen: a header, a step indicator placed by orientation, a title and
 * subtitle, a masked password field, an example image and a continue button. The typed PIN lives
 * in saveable local state. The certificate model supplies the field's error text through
 * getRetryCount(), and each edit calls setRetryLimit(null). The button hands the text and the
 * router to continueWithPin. Close navigates home through the router, while back is delegated to
 * the caller.
 */
package app.quavinor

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
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.appointment.CertificateViewModelBase
import app.ui.dialog.FnmtButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import app.ui.header.ScreenHeader
import app.ui.dialog.passwordField
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import app.compose.util.withComposedIndication
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.ui.button.ButtonStyle as ButtonType
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.ui.text.EmptyTextToolbar

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun PinScreenContent(
    onBack: () -> Unit,
    requestType: Int,
    viewModel: NavigationRouter,
    pinField: CertificateViewModelBase
) {
    Column(Modifier.fillMaxSize()) {
        // rememberSaveable keeps the typed PIN across configuration changes such as rotation,
        // which also switches the layout below.
        val pinText = rememberSaveable { mutableStateOf("") }
        val pinSample = painterResource(R.drawable.ic_pin_sample)
        // Width over height of the sample drawable; for example, 300 by 150 gives 2.0. It is
        // applied to the image so the image keeps its shape while filling the width.
        val pinSampleRatio = pinSample.intrinsicSize.width / pinSample.intrinsicSize.height
        val focusManager = LocalFocusManager.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val orientation = LocalConfiguration.current.orientation
        // In landscape the step indicator is shown inside the top bar
        val topBarTitle: (@Composable () -> Unit)? =
            if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                { FlowStepsIndicator(viewModel, AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE) }
            } else {
                null
            }
        // Back defers to the caller's onBack, while close always goes home via the router.
        ScreenHeader(
            content = topBarTitle,
            onBackClick = { onBack() },
            onCloseClick = { viewModel.navigateToHome() }
        )

        val contentAlignment = Alignment.CenterHorizontally
        // Horizontal padding is margin_32 on both sides, with none vertically. verticalScroll lets
        // the content scroll when it is taller than the screen.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    dimensionResource(R.dimen.fnmt_margin_32),
                    0.dp,
                    dimensionResource(R.dimen.fnmt_margin_32),
                    0.dp
                )
                .withComposedIndication {
                    keyboardController?.hide()
                    focusManager.clearFocus()
                }
                .verticalScroll(rememberScrollState()),
            horizontalAlignment = contentAlignment
        ) {
            // Portrait adds the logo and the in-body step indicator above the title.
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row {
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Row {
                    FlowStepsIndicator(viewModel, AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
                    // The weighted spacer takes the leftover width, keeping the step indicator at
                    // the start of the row.
                    Spacer(Modifier.weight(1f))
                }
            }

            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            Text(
                text = stringResource(R.string.cert_req_insert_pin_title),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = titleTextStyle(LocalContext.current)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            // The subtitle and its bold fragment are both passed to buildHighlightedText, and its
            // result is shown as a single Text.
            Text(
                text = buildHighlightedText(
                    stringResource(R.string.cert_req_insert_pin_subtitle),
                    stringResource(R.string.cert_req_insert_pin_subtitle_bold),
                    null
                ),
                modifier = Modifier.fillMaxWidth(),
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Start,
                style = bodyTextStyle(LocalContext.current)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

            // The text toolbar (copy/paste) is disabled for the field
            CompositionLocalProvider(LocalTextToolbar provides EmptyTextToolbar) {
                // getRetryCount() drives two things. Null means no error and no supporting text. A
                // non-null value marks the field as an error and is used as the supporting string
                // resource id. Every edit stores the text and calls setRetryLimit(null). Done or
                // Next only hides the keyboard and never submits.
                passwordField(
                    value = pinText.value,
                    onChange = { pinText.value = it; pinField.setRetryLimit(null) },
                    labelResId = R.string.cert_req_insert_pin_text_field_title,
                    placeholderResId = R.string.cert_req_insert_pin_text_field_placeholder,
                    isError = pinField.getRetryCount() != null,
                    onDoneOrNext = { keyboardController?.hide() },
                    supportingResId = pinField.getRetryCount(),
                    keyboardType = KeyboardType.Password,
                    visualTransformation = PasswordVisualTransformation(),
                )
            }

            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = contentAlignment
            ) {
                // Width is capped at default_max_width, and aspectRatio derives the height from
                // that width.
                Image(
                    painter = pinSample,
                    contentDescription = null,
                    modifier = Modifier
                        .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                        .fillMaxWidth()
                        .aspectRatio(pinSampleRatio)
                        .align(Alignment.CenterHorizontally)
                )
            }
            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            Spacer(Modifier.weight(1f))

            // Passes the untrimmed text and the router to continueWithPin; nothing on this screen
            // validates the PIN first.
            FnmtButton(
                modifier = Modifier.fillMaxWidth(),
                onClick = { pinField.continueWithPin(pinText.value, viewModel) },
                style = ButtonType.PRIMARY,
                text = stringResource(R.string.cert_req_insert_pin_continue_button)
            )
            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        }
    }
}
