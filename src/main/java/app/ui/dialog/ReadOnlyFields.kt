package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation

/**
 * The form field as the DNIe summary calls it (label and hint as string resources, a done action);
 * drawn by [passwordField].
 */
object PasswordTextFields {
    @Composable
    fun Field(
        initialText: String,
        onTextChange: (String) -> Unit,
        label: Int,
        hint: Int,
        isPassword: Boolean,
        onAction: () -> Unit,
        readOnly: Boolean = false,
    ) = passwordField(
        value = initialText,
        onChange = onTextChange,
        labelResId = label,
        placeholderResId = hint,
        isError = false,
        onDoneOrNext = onAction,
        visualTransformation = if (isPassword) PasswordVisualTransformation() else VisualTransformation.None,
        readOnly = readOnly,
    )
}
