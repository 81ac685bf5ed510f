/*
 * Calls the router's popBackStack with the NIF screen route and null as the second argument.
 */
package app.request.ui

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

/**
 * Navigates back from the NIF screen.
 */
class NavigateToRouteAction(private val navigatorManager: NavigationRouter) : () -> Unit {
    override fun invoke() {
        navigatorManager.popBackStack(AppScreen.OnboardingFlow.InsertNifRausScreen.INSTANCE, null)
    }
}
