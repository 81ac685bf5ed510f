/*
 * A no-argument callback that navigates forward to the onboarding NecessaryDocScreen without
 * popping the back stack.
 */
package app.office.ui

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

// Navigates to the necessary documents screen.
class ResetStateAction(private val controller: NavigationRouter) : () -> Unit {
    override fun invoke() {
        controller.navigate(AppScreen.OnboardingFlow.NecessaryDocScreen.INSTANCE)
    }
}
