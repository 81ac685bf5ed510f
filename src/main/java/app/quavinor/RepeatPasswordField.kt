/*
 * Composable for the repeat-password input. It pairs a remembered ValidatePasswordInput change
 * handler with a semantics description that spells out the text, and a dismiss action that hides
 * the keyboard and clears focus. The error flag and the retry count both come from
 * model.getMaxRetries(), so any non-null value shows the error.
 */
package app.quavinor

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.focus.c_2
import androidx.compose.ui.platform.n2_2
import app.appointment.CertificateViewModelBase
import a2.m_2
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R
import u0.f_2
import x0.i_2
import x0.q_2

@Composable
fun RepeatPasswordField(
    model: CertificateViewModelBase,
    session: q_2,
    text: MutableState<String>,
    context: Context,
    view: n2_2?,
    popupState: i_2,
) {
    // Keyed on text and model, so one handler is kept across recompositions and is rebuilt only
    // when either key changes.
    val onValueChange = remember(text, model) { ValidatePasswordInput(model, text) }
    // Edits over 20 characters or with symbol-category characters are dropped, but model.onStop()
    // still runs for them.
    passwordField(
        modifier = m_2.Q(c_2.a(f_2.a_2.a, session), false, RepeatPasswordDescription(context, text)),
        value = text.value,
        onValueChange = onValueChange,
        placeholder = R.string.cert_download_create_pass_text_field_repeat_placeholder,
        title = R.string.cert_download_create_pass_text_field_repeat_title,
        isError = model.getMaxRetries() != null,
        onDismiss = HideDialogAction(view, popupState),
        remainingRetries = model.getMaxRetries(),
        isPassword = true,
        isReadOnly = false,
        keyboardType = 7,
    )
}
