/*
 * Renders a six-cell one-time-code input: an invisible BasicTextField takes the keyboard input,
 * and DigitRow draws one DigitCell per position. The caller controls the field. Edits are only
 * reported through onTextChanged, and the cells change only when the caller passes a new value
 * back in. Focus is requested once, when the field first enters composition, and focus changes go
 * to the optional callback. An optional error message is shown below the cells.
 */
package app.ui.dialog

import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.unit.dp
import app.ui.theme.errorTextStyle
import app.ui.theme.otpDigitTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Edits longer than six characters are dropped without notifying the caller. Any keyboard action,
 * not only Done, calls onDoneOrNext.
 */
@Composable
fun OtpTextField(
    value: String,
    onTextChanged: (String) -> Unit,
    onFocusChanged: ((Boolean) -> Unit)? = null,
    focusRequester: FocusRequester,
    onDoneOrNext: () -> Unit,
    @StringRes errorResId: Int? = null
) {
    // Keyed on value, so a new value from the caller rebuilds the state with the cursor after the
    // last character: "123" gives a selection at 3. Between such changes the state keeps its old
    // text, because onValueChange never writes to it.
    val textFieldValue = remember(value) { mutableStateOf(TextFieldValue(value, TextRange(value.length))) }
    val focus = remember { mutableStateOf(false) }

    // Forzar foco al entrar
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
    val context = LocalContext.current

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The focus requester sits on the text field's own modifier, so the launched requestFocus
        // targets the hidden field that receives the keystrokes.
        val baseModifier = Modifier
            .focusRequester(focusRequester)
            .onFocusChanged { state ->
                focus.value = state.isFocused
                onFocusChanged?.invoke(state.isFocused)
            }

        BasicTextField(
            value = textFieldValue.value,
            onValueChange = { newTfv: TextFieldValue ->
                val newText = newTfv.text
                // Informar solo con el contenido en texto.
                if (newText.length <= 6) {
                    // Only texts of at most six characters are forwarded. A seventh keystroke on
                    // "123456" is ignored, and the cells keep showing six digits. Nothing here
                    // filters out non-digit characters; the number keyboard type only tells the
                    // input method what keyboard to offer.
                    onTextChanged(newText)
                }
                // Nota: no tocamos el selection aquí; DigitRow decide qué mostrar por celda.
            },
            modifier = baseModifier,
            keyboardOptions = KeyboardOptions(
                autoCorrect = false,
                keyboardType = KeyboardType.Number,
                imeAction = ImeAction.Done
            ),
            keyboardActions = KeyboardActions(onAny = { onDoneOrNext() }),
            // Only the digit cells are drawn; the inner text field is not shown.
            decorationBox = { _ ->
                DigitRow(text = textFieldValue.value.text)
            }
        )
        Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_8)))
        // A null errorResId shows no message and adds no extra vertical spacing.
        if (errorResId != null) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_text_field_margin)))
            Text(
                text = stringResource(id = errorResId),
                color = colorResource(id = R.color.fnmt_error),
                style = errorTextStyle(context)
            )
        }
    }
}

/**
 * Draws one fixed 35 by 55 dp cell with the character centred and a 1 dp underline near the bottom
 * edge. An empty string leaves only the underline visible.
 */
@Composable
fun DigitCell(s: String) {
    val context = LocalContext.current
    Box(
        modifier = Modifier
            .padding(4.dp)
            .width(35.dp)
            .height(55.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = s,
            modifier = Modifier.align(Alignment.Center),
            color = colorResource(id = R.color.fnmt_dark),
            style = otpDigitTextStyle(context)
        )
        Box(
            modifier = Modifier
                .align(Alignment.BottomCenter)
                .padding(start = 6.dp, end = 6.dp, bottom = 8.dp)
                .height(1.dp)
                .fillMaxWidth()
                .background(colorResource(id = R.color.fnmt_dark))
        )
    }
}

/**
 * Draws the cells for the current text and is used as the text field's decoration, so it is all
 * the user sees of the field.
 */
@Composable
fun DigitRow(text: String) {
    Box {
        Row(
            horizontalArrangement = Arrangement.Center,
            verticalAlignment = Alignment.CenterVertically
        ) {
            (0..5).forEach { i ->
                val s = if (i < text.length) text[i].toString() else ""
                // There are always six cells. Positions past the end of text get an empty string,
                // so "12" fills cells 0 and 1 and leaves four blank underlined cells. Characters
                // after the sixth are never drawn.
                DigitCell(s)
            }
        }
    }
}
