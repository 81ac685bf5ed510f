package app.ui.dialog

import android.widget.Toast
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import app.ui.theme.inputTextStyle
import app.ui.theme.supportingTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import java.util.Locale

/**
 * Outlined text field with a supporting text below it.
 *
 * @param modifier modifier applied after the field's own size and focus modifiers
 * @param value text field value
 * @param onChange change function
 * @param labelResId label to identify the value of the text field
 * @param placeholderResId place holder to give suggestion to user
 * @param isError whether entered text is invalid or not
 * @param onDoneOrNext action run on any keyboard action
 * @param onTrailingClick called with the new focus state of the field
 * @param supportingResId text shown below the field; the line stays invisible when null
 * @param keyboardType keyboard type
 * @param visualTransformation transformation used when the visibility toggle is not shown
 * @param readOnly whether the field is read only
 * @param enabled whether the field is enabled
 * @param showVisibilityToggle shows a button that toggles the password visibility
 * @param autoCorrect whether the keyboard may auto correct
 * @param imeAction keyboard action
 * @param maxLines maximum number of lines; a value of 1 makes the field single line
 * @param onClick action of the trailing icon
 * @param showClickIcon shows the trailing icon for [onClick] when it is not null
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun passwordField(
    modifier: Modifier = Modifier,
    value: String,
    onChange: (String) -> Unit,
    labelResId: Int?,
    placeholderResId: Int?,
    isError: Boolean,
    onDoneOrNext: () -> Unit,
    onTrailingClick: ((Boolean) -> Unit)? = null,
    supportingResId: Int? = null,
    keyboardType: KeyboardType = KeyboardType.Text,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    readOnly: Boolean = false,
    enabled: Boolean = true,
    showVisibilityToggle: Boolean = false,
    autoCorrect: Boolean = true,
    imeAction: ImeAction = ImeAction.Done,
    maxLines: Int = 1,
    onClick: (() -> Unit)? = null,
    showClickIcon: Boolean = false,
) {
    // Starts false, so with the visibility toggle the text is masked until the user taps the
    // button.
    val showPassword = remember { mutableStateOf(false) }
    val isFocused = remember { mutableStateOf(false) }
    // One source is shared by the field and its decoration box, so the border and label follow
    // this field's focus and press state.
    val interactionSource = remember { MutableInteractionSource() }
    val context = LocalContext.current
    // The disabled color also tints the error icons and the text when the field is disabled.
    val disabledColor = colorResource(R.color.fnmt_disabled_dark)
    val textColor = colorResource(R.color.fnmt_dark)
    val colors = TextFieldDefaults.outlinedTextFieldColors(
        textColor = textColor,
        disabledTextColor = disabledColor,
        backgroundColor = Color.Transparent,
        cursorColor = colorResource(R.color.fnmt_primary),
        errorCursorColor = colorResource(R.color.fnmt_error),
        focusedBorderColor = textColor,
        unfocusedBorderColor = textColor.copy(alpha = 0.8f),
        disabledBorderColor = disabledColor,
        errorBorderColor = colorResource(R.color.fnmt_error),
        leadingIconColor = colorResource(R.color.fnmt_gray_dark),
        disabledLeadingIconColor = colorResource(R.color.fnmt_gray_dark),
        errorLeadingIconColor = disabledColor,
        trailingIconColor = colorResource(R.color.fnmt_gray_dark),
        disabledTrailingIconColor = colorResource(R.color.fnmt_gray_dark),
        errorTrailingIconColor = disabledColor
    )
    // An empty string stands in when there is no message, so the Text below is always composed.
    val supportingText =  if(supportingResId!=null)stringResource(id = supportingResId)else""

    Column {
        // The caller's modifier is applied last, after the full width, focus listener and minimum
        // height from the dimension resource.
        val focusModifier = Modifier
            .fillMaxWidth()
            .onFocusChanged { focusState ->
                isFocused.value = focusState.isFocused
                // Runs on every focus change with the new state, not only when the trailing icon
                // is clicked.
                onTrailingClick?.invoke(focusState.isFocused)
            }
            .defaultMinSize(
                minWidth = TextFieldDefaults.MinWidth,
                minHeight = dimensionResource(R.dimen.fnmt_text_field_height)
            )
            .then(modifier)

        // With the visibility toggle the field masks the text until the user asks to show it
        val fieldTransformation = if (showVisibilityToggle) {
            // The caller's visualTransformation is ignored while the toggle is shown.
            if (showPassword.value) VisualTransformation.None else PasswordVisualTransformation()
        } else {
            // Defaults to None, so the text shows unmasked unless the caller passes a
            // transformation.
            visualTransformation
        }

        // Used both as the bottom content padding and as the gap above the supporting text.
        val marginDefault = dimensionResource(R.dimen.fnmt_text_field_margin)

        BasicTextField(
            value = value,
            onValueChange = {  onChange(it)
                if(it.lowercase(Locale.ROOT).contains("<") &&it.lowercase(Locale.ROOT).contains("script")){
                    // The caller first receives the typed text and then an empty string. Any input
                    // with both "<" and "script", in any case, is cleared. Locale.ROOT keeps the
                    // match stable under locales with special case rules: Turkish would lowercase
                    // "SCRIPT" to a dotless "scrıpt".
                    onChange("")
                    // The message is a literal string, not a string resource.
                    Toast.makeText(context, "Text not allowed", Toast.LENGTH_SHORT).show()
                }
            },
            modifier = focusModifier,
            enabled = enabled,
            readOnly = readOnly,
            textStyle = inputTextStyle(context).copy(color = if (enabled) textColor else disabledColor),
            keyboardOptions = KeyboardOptions(
                autoCorrect = autoCorrect,
                keyboardType = keyboardType,
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(onAny = { onDoneOrNext() }),
            singleLine = maxLines == 1,
            maxLines = maxLines,
            visualTransformation = fieldTransformation,
            interactionSource = interactionSource,
            cursorBrush = SolidColor(colorResource(if (isError) R.color.fnmt_error else R.color.fnmt_primary)),
            decorationBox = { innerTextField ->
                val trailingIcon: @Composable () -> Unit = if (showVisibilityToggle) {
                    { VisibilityToggleButton(showPassword) }
                } else if (onClick != null && showClickIcon) {
                    { ClickableTrailingIcon(onClick) }
                } else {
                    { DefaultTrailingIcon(onClick, value) }
                }
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = maxLines == 1,
                    visualTransformation = fieldTransformation,
                    interactionSource = interactionSource,
                    isError = isError,
                    label = { TextFieldLabel(labelResId, placeholderResId, value, context, isFocused) },
                    trailingIcon = trailingIcon,
                    shape = TextFieldDefaults.OutlinedTextFieldShape,
                    colors = colors,
                    contentPadding = PaddingValues(
                        start = 0.dp,
                        top = 0.dp,
                        end = 0.dp,
                        bottom = marginDefault
                    ),
                    border = { TextFieldBorder(enabled, isError, interactionSource, colors) }
                )
            }
        )

        // Same size as the bottom padding inside the field.
        Spacer(modifier = Modifier.height(marginDefault))

        // The message is hidden with alpha rather than removed, so it keeps its place in the
        // column.
        Text(
            text = supportingText,
            modifier = Modifier.alpha(if (supportingResId != null) 1f else 0f),
            color = colorResource(R.color.fnmt_error),
            style = supportingTextStyle(context)
        )
    }
}

/** An error message under a plain field, set as passwordField sets its supporting text. */
@Composable
fun FieldError(errorResId: Int) {
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_text_field_margin)))
    Text(
        text = stringResource(id = errorResId),
        color = colorResource(R.color.fnmt_error),
        style = supportingTextStyle(LocalContext.current)
    )
}
