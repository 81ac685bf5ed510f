/*
 * Callable object that, when invoked, pops the navigation back stack using the language screen
 * route.
 */
package app.base.state

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class NavigateOnClickAction(
    val navigatorManager: NavigationRouter
): () -> Unit {
    override fun invoke() {
        navigatorManager.popBackStack(AppScreen.MainScreen.LanguageScreen.INSTANCE, null)
    }
}
