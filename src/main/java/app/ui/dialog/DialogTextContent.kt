/*
 * Picks one of two string resources and a matching text style from the web-view flag and whether
 * text is empty, then shows the string with Text.
 */
package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.Composable
import app.compose.util.toPixelsIfScaled
import app.ui.theme.AppFonts
import androidx.compose.material.Text
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.PlatformTextStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight

@Composable
fun DialogTextContent(
    titleResId: Int?,
    messageResId: Int?,
    text: String,
    dialogContext: Context,
    dialogWebView: MutableState<Boolean>
) {
    // Both resource IDs must be non-null, or the Elvis fallback shows an empty string. The text
    // argument only steers the choice and is never displayed itself.
    val displayText = if (titleResId != null && messageResId != null) {
        if (dialogWebView.value || text.isNotEmpty()) {
            dialogContext.getString(messageResId)
        } else {
            dialogContext.getString(titleResId)
        }
    } else {
        null
    } ?: ""

    // Same condition as the title branch, so the title gets the 16/24 style and the message gets
    // the 14/21 one.
    val textStyle = if (!dialogWebView.value && text.isEmpty()) {
        TextStyle(
            fontSize = toPixelsIfScaled(1.8f, 16, dialogContext),
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
            lineHeight = toPixelsIfScaled(1.8f, 24, dialogContext),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    } else {
        TextStyle(
            fontSize = toPixelsIfScaled(1.7f, 14, dialogContext),
            fontWeight = FontWeight.Light,
            fontFamily = AppFonts.fontFamily,
            lineHeight = toPixelsIfScaled(1.7f, 21, dialogContext),
            platformStyle = PlatformTextStyle(includeFontPadding = false)
        )
    }

    Text(
        text = displayText,
        style = textStyle
    )
}
