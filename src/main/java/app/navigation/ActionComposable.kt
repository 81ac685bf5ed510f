/*
 * Builds the bottom navigation bar in default screen mode, passing it the router and the action
 * callback wrapped once per callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.layout.ScreenMode
import app.onboarding.NavigationRouter

class ActionComposable(
    flags: Int,
    private val navigatorManager: NavigationRouter,
    private val onAction: () -> Unit,
) {
    @Composable
    fun content() {
        // Keyed on the callback, so recompositions reuse one wrapper until a different callback is
        // passed.
        val onAction = remember(onAction) { ActionWrapperE(onAction) }
        return NavigationBottomBar(
            screenMode = ScreenMode.Default,
            onAction = onAction,
            navigatorManager = navigatorManager,
        )
    }
}
