/*
 * Back button handler that calls navigatorManager's popBackStack with the FaqsScreen entry and
 * null.
 */
package faqs

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class NavigateToHelpAction(
    private val navigatorManager: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        navigatorManager.popBackStack(
            AppScreen.MainScreen.FaqsScreen.INSTANCE,
            null
        )
    }
}
