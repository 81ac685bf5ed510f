/*
 * Shows the phone-number step of the onboarding flow, where the user enters a number and continues
 * towards the SMS screen. On first composition it asks the Play services Identity API for a phone
 * number hint and, if the user picks one, fills the field with it. The Continue button gives the
 * trimmed number to formsViewModel and, if isRequired() returns true, starts the SMS listener and
 * passes the number to otpViewModel. Navigation happens separately: an effect watches
 * otpViewModel.isSubmitting() and moves to the SMS screen once it is true. Screen orientation
 * decides where the step indicator is drawn.
 */
package app.quavinor

import android.app.Activity
import android.content.res.Configuration
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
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
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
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
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import app.analytics.trackScreen
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.button.ButtonStyle
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.header.ScreenHeader
import androidx.hilt.navigation.compose.hiltViewModel
import app.compose.util.withComposedIndication
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

/**
 * onClose serves both header buttons, but only the close button clears the flow first.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InsertPhoneNumberView(
    otpViewModel: OTPViewModel = hiltViewModel(),
    formsViewModel: FormsViewModel = hiltViewModel(),
    onClose: () -> Unit,
    startSMSListener: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    // Called directly in the composable body, so it runs again every time this function
    // recomposes.
    trackScreen(origin, "InsertPhoneNumberView")

    // rememberSaveable keeps the typed number across configuration changes such as rotation, which
    // also swaps the layout. It starts as an empty string.
    val phoneNumber = rememberSaveable { mutableStateOf("") }
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    val context = LocalContext.current
    // Built on every recomposition, but only the instance captured by the one-time effect below is
    // used.
    val phoneHintRequest = GetPhoneNumberHintIntentRequest.builder().build()

    // The launcher is registered during composition so that it exists before the hint effect calls
    // launch on it.
    val phoneHintLauncher = rememberLauncherForActivityResult(
        contract = ActivityResultContracts.StartIntentSenderForResult(),
        onResult = { activityResult ->
            if (activityResult.resultCode == Activity.RESULT_OK && activityResult.data != null) {
                // Any Throwable is swallowed and the field keeps its current value. A cancelled
                // picker fails the RESULT_OK check, so it never gets this far. Example: "+34 600
                // 11 22 33" becomes "+34600112233".
                try {
                    // Quita los espacios del número elegido por el usuario.
                    phoneNumber.value = Identity.getSignInClient(context)
                        .getPhoneNumberFromIntent(activityResult.data)
                        .replace(" ", "")
                    // Hides the keyboard and clears focus so the field is no longer being edited
                    // once it is filled.
                    keyboardController?.hide()
                    focusManager.clearFocus()
                } catch (ignored: Throwable) {
                }
            }
        },
    )

    // Pide al sistema la sugerencia del número de teléfono del dispositivo.
    LaunchedEffect(Unit) {
        // Keyed on Unit, so the request runs once when this composable enters composition. On
        // failure nothing happens and the user types the number by hand.
        Identity.getSignInClient(context)
            .getPhoneNumberHintIntent(phoneHintRequest)
            .addOnSuccessListener { pendingIntent ->
                phoneHintLauncher.launch(IntentSenderRequest.Builder(pendingIntent).build())
            }
            .addOnFailureListener { }
    }

    // Runs again whenever isSubmitting() changes value, and acts only when it is true. It calls
    // setLoading(false), saves the trimmed number in NavigationRouter.defaultParams instead of
    // passing a route argument, and then navigates.
    LaunchedEffect(otpViewModel.isSubmitting()) {
        if (otpViewModel.isSubmitting()) {
            otpViewModel.setLoading(false)
            val phoneNumberSave = phoneNumber.value.trim()
            NavigationRouter.defaultParams.phoneNumber = phoneNumberSave
            navigatorManager.navigate(AppScreen.OnboardingFlow.FillInSmsScreen.INSTANCE)
        }
    }

    // isValid() is passed to showDialog as its loading argument, and getError() as its error
    // state.
    val loading = otpViewModel.isValid()
    val errorDialogState = otpViewModel.getError()

    // Everything on the screen is drawn inside the content lambda of showDialog.
    showDialog(loading, errorDialogState) {
        Column(modifier = Modifier.fillMaxSize()) {
            // In landscape the indicator is passed to the header, and in portrait it is drawn in
            // the body instead. Any other orientation value matches neither check, so no indicator
            // is shown.
            val orientation = LocalConfiguration.current.orientation
            // En horizontal el indicador de pasos va en la cabecera.
            val stepsIndicator: (@Composable () -> Unit)? =
                if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    {
                        FlowStepsIndicator(
                            navigatorManager = navigatorManager,
                            route = AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE
                        )
                    }
                } else {
                    null
                }

            // Back only calls onClose. Close first calls clearFlow() and then onClose.
            ScreenHeader(
                content = stepsIndicator,
                onBackClick = { onClose() },
                onCloseClick = {
                    navigatorManager.clearFlow()
                    onClose()
                }
            )

            // The lambda given to withComposedIndication hides the keyboard and clears focus for
            // the whole content column.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(id = R.dimen.fnmt_margin_32),
                        end = dimensionResource(id = R.dimen.fnmt_margin_32)
                    )
                    .withComposedIndication {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // En vertical el indicador de pasos va bajo el icono.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        FlowStepsIndicator(
                            navigatorManager = navigatorManager,
                            route = AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE
                        )
                        // The weighted spacer takes up the rest of the row, which keeps the
                        // indicator at the start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(id = R.string.cert_req_phone_nr_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_18)))
                // buildHighlightedText receives the full subtitle and the part of it to highlight.
                Text(
                    text = buildHighlightedText(
                        stringResource(id = R.string.cert_req_phone_nr_subtitle),
                        stringResource(id = R.string.cert_req_phone_nr_subtitle_bold)
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))

                // Editing or clearing the field calls setRetryLimit(null). That should turn
                // getRetryCount() to null, which would remove both isError and the supporting
                // text. A non-null getRetryCount() serves two roles: it marks the error, and it is
                // the string resource shown below the field.
                passwordField(
                    value = phoneNumber.value,
                    onChange = {
                        phoneNumber.value = it
                        formsViewModel.setRetryLimit(null)
                    },
                    placeholderResId = R.string.cert_req_phone_nr_text_field_placeholder,
                    labelResId = R.string.cert_req_phone_nr_text_field_title,
                    isError = formsViewModel.getRetryCount() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        focusManager.clearFocus()
                    },
                    supportingResId = formsViewModel.getRetryCount(),
                    keyboardType = KeyboardType.Phone,
                    onClick = {
                        phoneNumber.value = ""
                        formsViewModel.setRetryLimit(null)
                    }
                )

                // The fixed spacer guarantees a minimum gap. The weighted spacer after it fills
                // the remaining height and pushes the button to the bottom.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                Spacer(modifier = Modifier.weight(1f))

                // run calls setPhone with the trimmed number and then returns isRequired(). Only
                // when that is true does startSMSListener run, followed by setPaymentInfo with the
                // trimmed number and false. The click itself never navigates; that waits for the
                // isSubmitting() effect.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        if (formsViewModel.run { setPhone(phoneNumber.value.trim()); isRequired() }) {
                            startSMSListener()
                            otpViewModel.setPaymentInfo(phoneNumber.value.trim(), false)
                        }
                    },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(id = R.string.cert_req_phone_nr_continue_button)
                )
                // Bottom margin below the button.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
            }
        }
    }
}
