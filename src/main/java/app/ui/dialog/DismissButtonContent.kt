/*
 * Passes a click handler, remembered and rebuilt only when content changes, plus shared dismiss
 * content to h0.t_2.a.
 */
package app.ui.dialog

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

@Composable
fun DismissButtonContent(content: () -> Unit) {
    val onClick = remember(content) { InvokeCallback(content) }

    h0.t_2.a(
        onClick = onClick,
        content = DialogComposableSingletons.dismissButtonContent
    )
}
