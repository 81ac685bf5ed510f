package app.ui.dialog

import android.content.Context
import androidx.compose.runtime.Composable
import app.compose.util.toPixelsIfScaled
import app.ui.theme.AppFonts
import j0.j1_2

@Composable
fun DialogTextContent(
    titleResId: Int?,
    messageResId: Int?,
    text: String,
    dialogContext: Context,
    dialogWebView: j1_2<Boolean>
) {
    // Both resource IDs are required, otherwise the text is empty. If the web view flag is set or
    // text is present, the message is shown; otherwise the title is.
    val displayText = if (titleResId != null && messageResId != null) {
        if (dialogWebView.value || text.isNotEmpty()) {
            dialogContext.getString(messageResId)
        } else {
            dialogContext.getString(titleResId)
        }
    } else {
        null
    } ?: ""

    // The larger 16/24 style applies only in the title case, the same condition that picks the
    // title above.
    val textStyle = if (!dialogWebView.value && text.isEmpty()) {
        u1.z_2(
            fontSize = 1.8f.toPixelsIfScaled(16, dialogContext),
            fontWeight = z1.y_2.e,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 1.8f.toPixelsIfScaled(24, dialogContext),
            platformStyle = u1.q_2()
        )
    } else {
        u1.z_2(
            fontSize = 1.7f.toPixelsIfScaled(14, dialogContext),
            fontWeight = z1.y_2.e,
            fontFamily = AppFonts.fontFamily,
            lineHeight = 1.7f.toPixelsIfScaled(21, dialogContext),
            platformStyle = u1.q_2()
        )
    }

    h0.o1_2.c(
        text = displayText,
        style = textStyle
    )
}
