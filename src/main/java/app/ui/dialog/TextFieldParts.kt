package app.ui.dialog

import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import app.ui.theme.labelTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

/** Label of passwordField: the placeholder while the field is empty and unfocused, else the label. */
@Composable
internal fun TextFieldLabel(
    labelResId: Int?,
    placeholderResId: Int?,
    value: String,
    context: Context,
    isFocused: MutableState<Boolean>
) {
    val resId = if (isFocused.value || value.isNotEmpty()) labelResId ?: placeholderResId
    else placeholderResId ?: labelResId
    if (resId != null) {
        Text(
            text = context.getString(resId),
            color = colorResource(R.color.fnmt_dark),
            style = labelTextStyle(context)
        )
    }
}

/** Outline of passwordField, following its focus, error and enabled state. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun TextFieldBorder(
    enabled: Boolean,
    isError: Boolean,
    interactionSource: InteractionSource,
    colors: TextFieldColors
) {
    TextFieldDefaults.BorderBox(enabled, isError, interactionSource, colors)
}

/** Trailing icon that runs [onClick]. */
@Composable
internal fun ClickableTrailingIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Image(painter = painterResource(R.drawable.ic_next), contentDescription = null)
    }
}

/** Trailing icon that clears the field through [onClick]; shown only while there is text. */
@Composable
internal fun DefaultTrailingIcon(onClick: (() -> Unit)?, value: String) {
    if (onClick != null && value.isNotEmpty()) {
        IconButton(onClick = onClick) {
            Image(painter = painterResource(R.drawable.ic_close), contentDescription = null)
        }
    }
}
