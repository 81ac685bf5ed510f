/*
 * Renders the onboarding screen in default screen mode with the given router; it takes no
 * callbacks and reports no screen.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.layout.ScreenMode
import app.onboarding.NavigationRouter
import app.onboarding.ui.OnboardingScreen

class LoadingScreenComposable(
    private val navigatorManager: NavigationRouter,
) {
    @Composable
    fun content() {
        return OnboardingScreen(
            navigatorManager = navigatorManager,
            screenMode = ScreenMode.Default,
        )
    }
}
