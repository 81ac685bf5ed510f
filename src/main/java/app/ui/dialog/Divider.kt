/*
 * Fills all available space with black at half opacity and centers an indeterminate circular
 * progress indicator on that translucent layer.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

@Composable
fun Divider() {
    Surface(
        modifier = Modifier.fillMaxSize(),
        color = Color.Black.copy(alpha = 0.5f)
    ) {
        // The Box centers the spinner within the surface's full area.
        Box(contentAlignment = Alignment.Center) {
            CircularProgressIndicator()
        }
    }
}
