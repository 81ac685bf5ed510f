/*
 * Composes a password field followed by its confirmation field, separated by 32 spacers. The first
 * field is bound to passwordState and attaches focusRequester, and its Next action moves focus to
 * confirmFocusRequester. ConfirmPasswordContent builds the confirmation field from the remaining
 * states, the configurable IME action and the keyboard and focus handles. A provider around it
 * swaps LocalTextToolbar for EmptyTextToolbar, so that toolbar applies only to the confirmation
 * field while the first field keeps the surrounding one.
 */
package app.quavinor

import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalTextToolbar
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.input.ImeAction
import app.appointment.CertificateViewModelBase
import app.components.AppTextField
import app.ui.text.EmptyTextToolbar
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * imeAction is forwarded only to the confirmation content; the first field always uses
 * ImeAction.Next.
 */
@OptIn(ExperimentalComposeUiApi::class)
class PasswordScreen(
    private val viewModel: CertificateViewModelBase,
    private val focusRequester: FocusRequester,
    private val passwordState: MutableState<String>,
    private val imeAction: Int,
    private val confirmFocusRequester: FocusRequester,
    private val context: Context,
    private val confirmState: MutableState<String>,
    private val keyboardController: SoftwareKeyboardController?,
    private val focusManager: FocusManager,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        // isError is true exactly when getRetryCount() returns non-null, and that same value is
        // shown as the error text. The change handler and the Next action are remembered, so new
        // instances are made only when their keys change.
        AppTextField(
            value = passwordState.value,
            isError = viewModel.getRetryCount() != null,
            errorText = viewModel.getRetryCount(),
            modifier = Modifier
                .focusRequester(focusRequester)
                .semantics(mergeDescendants = false, properties = PasswordSemantics(context, passwordState)),
            onValueChange = remember(passwordState, viewModel) { PasswordChangeHandler(viewModel, passwordState) },
            placeholder = R.string.cert_download_create_pass_text_field_placeholder,
            title = R.string.cert_download_create_pass_text_field_title,
            onAction = remember(confirmFocusRequester) { FocusNextAction(confirmFocusRequester) },
            isPassword = true,
            readOnly = false,
            imeAction = ImeAction.Next,
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        // The confirmation field is composed with the app's own text toolbar
        CompositionLocalProvider(
            LocalTextToolbar provides EmptyTextToolbar,
            content = ConfirmPasswordContent(
                viewModel,
                confirmFocusRequester,
                confirmState,
                imeAction,
                context,
                keyboardController,
                focusManager,
            ),
        )
    }
}
