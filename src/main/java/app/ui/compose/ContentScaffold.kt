package app.ui.compose

import androidx.compose.runtime.Composable
import h0.w_2

/**
 * Passes the given content straight to w_2.a, adding nothing else.
 */
@Composable
fun Content(content: @Composable () -> Unit) {
    w_2.a(content = content)
}
