package app.ui.compose

import androidx.compose.runtime.Composable
import androidx.compose.material.MaterialTheme

/**
 * Passes the given content straight to MaterialTheme, adding nothing else.
 */
@Composable
fun Content(content: @Composable () -> Unit) {
    MaterialTheme(content = content)
}
