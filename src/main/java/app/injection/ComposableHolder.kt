package app.injection

import androidx.compose.runtime.Composable
import app.ui.error.NavigationOrigin
import app.splash.showSplash

object ComposableHolder {

    /**
     * Built once with the object, so every caller shares the same content lambda.
     */
    val cachedContent: @Composable () -> Unit =
        {
            // The Compose compiler skips the splash on recomposition when nothing changed, and the
            // earlier output stays.
            showSplash(
                origin = NavigationOrigin.Initial,
            )
        }
}
