/*
 * Keeps one composable lambda, reused on each read, that shows the splash screen with navigation
 * marked as starting from the initial origin.
 */
package app.injection

import androidx.compose.runtime.Composable
import app.ui.error.NavigationOrigin
import app.splash.showSplash

object ComposableHolder {

    val cachedContent: @Composable () -> Unit =
        {
                    showSplash(
                        origin = NavigationOrigin.Initial,
                    )
        }
}
