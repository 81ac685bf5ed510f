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
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.compose.util.withComposedIndication
import app.model.AppointmentType
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.header.ScreenHeader
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import onboarding.OnboardingType

/**
 * Route of the email form (insertEmailForm), the source form of EmailInputScreen: the email typed
 * twice and, when remote config asks for it, the box to include it in the certificate. Continue
 * checks both (FormsViewModel.saveItem); once they match, the request is made on the device and
 * sent (submitRequest), and the flow goes on to the email check, or to the email code for DNIe.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InsertEmailFormScreen(
    viewModel: FormsViewModel = viewModel(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "InsertEmailView")
    val params = NavigationRouter.defaultParams
    val validationType = AppointmentType.parse(params.validationTypeName)
    val emailState = rememberSaveable { mutableStateOf("") }
    val repeatState = rememberSaveable { mutableStateOf("") }
    val associateState = rememberSaveable { mutableStateOf(false) }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current

    // Both addresses match: the request is made and sent once.
    LaunchedEffect(viewModel.isReady()) {
        if (viewModel.isReady() && !viewModel.isLoading()) {
            viewModel.submitRequest(
                params.dni, params.lastName, emailState.value.trim(), associateState.value,
                params.contractDate, validationType,
            )
        }
    }
    // Sent and stored: the email check, or for DNIe the email code.
    LaunchedEffect(viewModel.isSessionActive()) {
        InsertEmailSubmitCoroutine(viewModel, navigatorManager, emailState, associateState)
    }
    LaunchedEffect(viewModel.isConnected()) {
        EmailSubmitEffect(viewModel, navigatorManager, emailState, associateState)
    }

    showDialog(visible = viewModel.isLoading(), errorState = viewModel.getError()) {
        Column(modifier = Modifier.fillMaxSize()) {
            val landscape = LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE
            ScreenHeader(
                content = if (landscape) { { ProgressContent(navigatorManager) } } else null,
                onBackClick = remember(onClose) { BackClickHandler(onClose) },
                onCloseClick = OpenDialogAction(navigatorManager),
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
                    .withComposedIndication(ClearFocusAndHideOnTap(keyboardController, focusManager)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                if (!landscape) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
                        FlowSteps(navigatorManager, AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE)
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.cert_req_insert_email_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_req_insert_email_subtitle),
                        stringResource(R.string.cert_req_insert_email_subtitle_bold),
                        null,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                passwordField(
                    value = emailState.value,
                    onChange = remember(emailState, viewModel) { ClearedTextChangeHandler(viewModel, emailState) },
                    labelResId = R.string.cert_req_insert_email_text_field_email_title,
                    placeholderResId = R.string.cert_req_insert_email_text_field_email_placeholder,
                    isError = viewModel.getRetryCount() != null,
                    onDoneOrNext = {},
                    supportingResId = viewModel.getRetryCount(),
                    keyboardType = KeyboardType.Email,
                    imeAction = ImeAction.Next,
                    autoCorrect = false,
                    onClick = remember(emailState, viewModel) { ClearFieldAction(viewModel, emailState) },
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                passwordField(
                    value = repeatState.value,
                    onChange = remember(repeatState, viewModel) { ClearedTextChangeHandler(viewModel, repeatState) },
                    labelResId = R.string.cert_req_insert_email_text_field_repeat_email_title,
                    placeholderResId = R.string.cert_req_insert_email_text_field_repeat_email_placeholder,
                    isError = viewModel.getMaxRetries() != null,
                    onDoneOrNext = ClearFocusAndHideOnDismiss(keyboardController, focusManager),
                    supportingResId = viewModel.getMaxRetries(),
                    keyboardType = KeyboardType.Email,
                    autoCorrect = false,
                    onClick = remember(repeatState, viewModel) { ClearFieldAction(viewModel, repeatState) },
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // The box shows only when remote config offers to include the email.
                if (viewModel.isSaved()) {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Checkbox(
                            checked = associateState.value,
                            onCheckedChange = { associateState.value = it },
                            colors = CheckboxDefaults.colors(
                                checkedColor = colorResource(R.color.fnmt_primary),
                                uncheckedColor = colorResource(R.color.fnmt_primary),
                            ),
                        )
                        Column(modifier = Modifier.padding(start = dimensionResource(R.dimen.fnmt_margin_12))) {
                            Text(
                                text = stringResource(R.string.cert_req_insert_email_title_checkbox),
                                color = colorResource(R.color.fnmt_dark),
                                style = bodyTextStyle(context),
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                            Text(
                                text = stringResource(R.string.cert_req_insert_email_description_checkbox),
                                color = colorResource(R.color.fnmt_gray_dark),
                                style = bodyTextStyle(context),
                            )
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                Spacer(modifier = Modifier.weight(1f))
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        viewModel.saveItem(
                            emailState.value, repeatState.value, validationType,
                            OnboardingType.parse(params.onBoardingTypeName),
                        )
                    },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_insert_email_continue_button),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
