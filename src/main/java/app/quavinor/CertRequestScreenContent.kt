/*
 * Renders one step of a request flow where the user types an identity number: a header, a step
 * indicator whose position depends on orientation, a title and a highlighted subtitle, one text
 * field bound to textState, and a primary button. Each edit strips spaces, writes the result into
 * textState, then calls presenter.resetRequest(), so any earlier request outcome is cleared while
 * typing. The presenter supplies the field's error text through getRetryCount() and the button
 * label through getStatus(), and both are read on every recomposition. Pressing the button builds
 * an InsertPasswordActionHandler from the same presenter, context, router, request type and
 * textState, and runs it at once.
 */
package app.quavinor

import android.content.Context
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
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.appointment.CertificateViewModelBase
import app.model.AppointmentType
import app.onboarding.NavigationRouter
import androidx.compose.ui.focus.FocusManager
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.header.ScreenHeader
import app.compose.util.withComposedIndication
import app.ui.button.ButtonStyle as ButtonType
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.headlineTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import app.navigation.AppScreen

/**
 * Built with the router, focus helpers, presenter and a textState owned by the caller, then
 * invoked from a composable to emit the whole screen. keyboardController may be null; dismiss
 * steps then only clear focus.
 */
class CertRequestScreenContent(
    val onBack: () -> Unit,
    changedFlags: Int,
    val viewModel: NavigationRouter,
    val keyboardController: SoftwareKeyboardController?,
    val dialogState: FocusManager,
    val requestType: AppointmentType,
    val context: Context,
    val presenter: CertificateViewModelBase,
    val textState: MutableState<String>,
) {
    @Composable
    operator fun invoke() {
        // True only for AppointmentType.APPOINTMENT. It then picks the *_nie resources for the
        // title, subtitle, bold part, field label, placeholder and accessibility text, and every
        // other type picks the plain resources.
        val isDniMode = requestType == AppointmentType.APPOINTMENT
        Column(modifier = Modifier.fillMaxSize()) {
            // In landscape the flow steps are shown inside the header
            val flowSteps: (@Composable () -> Unit)? =
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    {
                        FlowStepsIndicator(
                            navigatorManager = viewModel,
                            AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE,
                        )
                    }
                } else {
                    // In portrait the header gets no slot content, because the portrait branch
                    // further down draws the indicator next to the app icon.
                    null
                }
            // Back reaches the caller's onBack through a lambda that is remembered for each onBack
            // instance. Close always navigates to InsertDniFormScreen with a null second argument.
            ScreenHeader(
                content = flowSteps,
                onBackClick = remember(onBack) { { onBack() } },
                onCloseClick = {
                    viewModel.navigate(AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE, null)
                },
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
                        // A tap anywhere on the padded content hides the keyboard, if a controller
                        // was given, and clears focus without force, the same steps as the field's
                        // done/next action.
                        keyboardController?.hide()
                        dialogState.clearFocus(false)
                    },
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // Portrait only: a row with an icon followed by the step indicator. The trailing
                // fillMaxWidth spacer takes whatever width the indicator leaves.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                        )
                        Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
                        Row {
                            FlowStepsIndicator(
                                navigatorManager = viewModel,
                                AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE,
                            )
                            Spacer(modifier = Modifier.fillMaxWidth())
                        }
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                // The title fills the width, so TextAlign.Start places it at the start edge even
                // though the column centers its children.
                Text(
                    text = stringResource(
                        if (isDniMode) R.string.cert_req_insert_dni_nie_title else R.string.cert_req_insert_dni_title,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = headlineTextStyle(context),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // buildHighlightedText gets the full subtitle and, as a separate string, the text
                // to emphasise inside it, with null as the third argument.
                Text(
                    text = buildHighlightedText(
                        stringResource(
                            if (isDniMode) R.string.cert_req_insert_dni_nie_subtitle else R.string.cert_req_insert_dni_subtitle,
                        ),
                        stringResource(
                            if (isDniMode) R.string.cert_req_insert_dni_nie_subtitle_bold else R.string.cert_req_insert_dni_subtitle_bold,
                        ),
                        null,
                    ),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // isError is true exactly when presenter.getRetryCount() is non-null, and that
                // same value is passed as the supporting text resource, so the error state and its
                // message come from one source.
                passwordField(
                    modifier = Modifier.semantics(mergeDescendants = false) {
                        // The accessibility description is the field title, a space and the
                        // current value, for example the title followed by " 12345678". It is
                        // rebuilt on each recomposition.
                        contentDescription = context.getString(
                            if (isDniMode) {
                                R.string.cert_req_insert_dni_nie_text_field_title
                            } else {
                                R.string.cert_req_insert_dni_text_field_title
                            },
                        ) + " " + textState.value
                    },
                    value = textState.value,
                    onChange = remember(textState, presenter) {
                        { input: String ->
                            textState.value = input.replace(" ", "")
                            // Runs after the stripped text is stored, so every edit clears the
                            // presenter's request state. For example, typing "12 345 678" first
                            // stores "12345678".
                            presenter.resetRequest()
                        }
                    },
                    placeholderResId = if (isDniMode) {
                        R.string.cert_req_insert_dni_nie_text_field_placeholder
                    } else {
                        R.string.cert_req_insert_dni_text_field_placeholder
                    },
                    labelResId = if (isDniMode) {
                        R.string.cert_req_insert_dni_nie_text_field_title
                    } else {
                        R.string.cert_req_insert_dni_text_field_title
                    },
                    isError = presenter.getRetryCount() != null,
                    onDoneOrNext = {
                        keyboardController?.hide()
                        dialogState.clearFocus(false)
                    },
                    supportingResId = presenter.getRetryCount(),
                    onClick = remember(textState, presenter) {
                        {
                            // The field's onClick empties textState and resets the presenter. This
                            // lambda and onChange are both remembered for each textState and
                            // presenter pair.
                            textState.value = ""
                            presenter.resetRequest()
                        }
                    },
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // weight(1f) takes all leftover column height and pushes the button toward the
                // bottom, while the fixed spacers keep minimum gaps around it.
                Spacer(modifier = Modifier.weight(1f))

                // Each tap builds a new InsertPasswordActionHandler from the current values and
                // invokes it at once. The label is whatever string resource presenter.getStatus()
                // returns at this recomposition.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        InsertPasswordActionHandler(presenter, context, onBack, viewModel, requestType, textState)()
                    },
                    style = ButtonType.PRIMARY,
                    text = stringResource(presenter.getStatus()),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
