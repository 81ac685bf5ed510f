package app.base.state

import destinations.Destination
import app.onboarding.NavigationRouter

/**
 * Implements () -> Unit so it can be passed directly as a click handler.
 */
class NavigateOnClickAction(
    val navigatorManager: NavigationRouter
): () -> Unit {
    override fun invoke() {
        navigatorManager.popBackStack(Destination.MainScreen.LanguageScreen, null)
    }
}
