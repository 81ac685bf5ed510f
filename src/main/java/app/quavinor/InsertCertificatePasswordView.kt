/*
 * Renders a screen with two masked password fields inside showDialog, which gets the MelsaVio view
 * model's loading flag and its error. Two effects watch that same view model: a finished job calls
 * shareP12 and a failed one calls onClose, and each clears its flag first. The fields keep their
 * text in saveable state and show error texts read from the certificate view model. The button
 * hands both state holders to SubmitAction, and another effect moves focus to the repeat field
 * when its error first appears. The flow steps go in the header in landscape and in the body in
 * portrait.
 */
package app.quavinor

import app.ui.text.buildHighlightedText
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
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.trackScreen
import app.appointment.CertificateViewModelBase
import app.melsavio.job.MelsaVioViewModel
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.dialog.FieldError
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle as ButtonType
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.header.ScreenHeader
import app.compose.util.withComposedIndication
import app.ui.text.EmptyTextToolbar
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InsertCertificatePasswordView(
    viewModel: CertificateViewModelBase = hiltViewModel<FormsViewModel>(),
    melsaVioViewModel: MelsaVioViewModel,
    onClose: () -> Unit,
    shareP12: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "InsertCertificatePasswordView")
    val context = LocalContext.current

    // The key is the current result of isFinished(), so the effect restarts whenever that result
    // changes. Resetting the flag before calling shareP12 lets a later true value change the key
    // again and run the action again.
    LaunchedEffect(melsaVioViewModel.isFinished()) {
        if (melsaVioViewModel.isFinished()) {
            melsaVioViewModel.setFinished(false)
            shareP12()
        }
    }
    // This works the same way as the effect above: it reacts to a change in isFailed(), resets the
    // flag and then closes the screen through onClose.
    LaunchedEffect(melsaVioViewModel.isFailed()) {
        if (melsaVioViewModel.isFailed()) {
            melsaVioViewModel.setFailed(false)
            onClose()
        }
    }
    // While the job is loading, showDialog gets true together with the current error, and both are
    // read again on each recomposition.
    val openDialog = melsaVioViewModel.isLoading()
    val error = melsaVioViewModel.getError()

    // The whole form is passed as the content lambda, so showDialog decides how it
    // appears next to the error dialog.
    showDialog(openDialog, error) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Both texts live only in this composable until the button passes the state holders
            // on. rememberSaveable keeps what was typed across a rotation.
            val password = rememberSaveable { mutableStateOf("") }
            val repeatPassword = rememberSaveable { mutableStateOf("") }
            // This is saveable so that a rotation does not reset it. Otherwise the restarted focus
            // effect below could take focus to the repeat field a second time.
            val focusRequested = rememberSaveable { mutableStateOf(false) }
            // FocusRequester objects cannot be saved, so they use plain remember. They are
            // attached to the two fields through the focusRequester modifiers below.
            val passwordFocusRequester = remember { FocusRequester() }
            val repeatPasswordFocusRequester = remember { FocusRequester() }
            val focusManager = LocalFocusManager.current
            val keyboardController = LocalSoftwareKeyboardController.current
            val orientation = LocalConfiguration.current.orientation
            // In landscape the flow steps are shown inside the header
            val headerContent: (@Composable () -> Unit)? =
                if (orientation == Configuration.ORIENTATION_LANDSCAPE && !NavigationRouter.defaultParams.hideFlowSteps) {
                    { FlowSteps(navigatorManager, AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE) }
                } else {
                    // ScreenHeader gets no content in portrait or when the flow steps are hidden.
                    // In portrait the body draws the steps itself.
                    null
                }
            ScreenHeader(
                content = headerContent,
                onCloseClick = { onClose() },
                onBackClick = { navigatorManager.popBackStack(AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE, true) },
            )
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp,
                    )
                    .withComposedIndication {
                        // The keyboard controller can be null, and then only the focus is cleared.
                        // The onDone action of the repeat field does the same two steps.
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // In portrait the body shows the icon row and the flow steps. In landscape it
                // skips both, because the header already holds the steps.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                        )
                        // The weighted spacer takes up the rest of the row, so the icon stays at
                        // the start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    // This uses the same hideFlowSteps check as the header content, so the steps
                    // appear in only one of the two places, or in neither.
                    if (!NavigationRouter.defaultParams.hideFlowSteps) {
                        Row(modifier = Modifier.fillMaxWidth()) {
                            FlowSteps(navigatorManager, AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE)
                            Spacer(modifier = Modifier.weight(1f))
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.cert_download_create_pass_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(LocalContext.current),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_download_create_pass_body),
                        stringResource(R.string.cert_download_create_pass_body_bold),
                        null,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(LocalContext.current),
                )
                // Both fields read LocalTextToolbar from this provider, so they get
                // EmptyTextToolbar in place of the usual text toolbar.
                CompositionLocalProvider(LocalTextToolbar provides EmptyTextToolbar) {
                    Column {
                        // The field is drawn in its error state exactly when getRetryCount()
                        // returns a value that is not null. The Next key moves focus to the repeat
                        // field through its requester.
                        OutlinedTextField(
                            value = password.value,
                            onValueChange = { password.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(passwordFocusRequester),
                            isError = viewModel.getRetryCount() != null,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Next,
                            ),
                            keyboardActions = KeyboardActions(onNext = { repeatPasswordFocusRequester.requestFocus() }),
                        )
                        // Under each field, its error from the view model: a wrong length, or for
                        // the repeated one also a mismatch.
                        viewModel.getRetryCount()?.let { FieldError(it) }
                        // The error state of this field follows getMaxRetries(). The Done key only
                        // hides the keyboard and clears focus; it does not submit, because only
                        // the button below calls SubmitAction.
                        OutlinedTextField(
                            value = repeatPassword.value,
                            onValueChange = { repeatPassword.value = it },
                            modifier = Modifier
                                .fillMaxWidth()
                                .focusRequester(repeatPasswordFocusRequester),
                            isError = viewModel.getMaxRetries() != null,
                            visualTransformation = PasswordVisualTransformation(),
                            keyboardOptions = KeyboardOptions(
                                keyboardType = KeyboardType.Password,
                                imeAction = ImeAction.Done,
                            ),
                            keyboardActions = KeyboardActions(onDone = {
                                keyboardController?.hide()
                                focusManager.clearFocus()
                            }),
                        )
                        viewModel.getMaxRetries()?.let { FieldError(it) }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // After the fixed margin, this weighted spacer fills the leftover height of the
                // full-size column, which pushes the button toward the bottom when there is room.
                Spacer(modifier = Modifier.weight(1f))
                // SubmitAction hands both values, trimmed, to the view model, which checks them.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = SubmitAction(viewModel, navigatorManager, melsaVioViewModel, password, repeatPassword),
                    style = ButtonType.PRIMARY,
                    text = stringResource(R.string.cert_download_create_pass_create_button),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
            // The repeat field's error (getMaxRetries) is null when there is none. Focus moves to the
            // repeat field once; focusRequested is never set back to false here, so later errors
            // leave focus alone.
            LaunchedEffect(viewModel.getMaxRetries()) {
                // The effect is placed after the form, so the requester is already attached when
                // it runs. For example, if the first submit gives the repeat field an error, focus
                // moves there and the flag becomes true. A second, different error then only
                // restarts the effect, and the check here stops it from moving focus again.
                if (viewModel.getMaxRetries() != null && !focusRequested.value) {
                    repeatPasswordFocusRequester.requestFocus()
                    focusRequested.value = true
                }
            }
        }
    }
}
