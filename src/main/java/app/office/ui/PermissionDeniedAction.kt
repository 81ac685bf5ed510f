package app.office.ui

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

// Returns to the office finder info screen.
class PermissionDeniedAction(private val controller: NavigationRouter) : () -> Unit {
    override fun invoke() {
        // Goes back with popBackStack instead of navigating forward to the info screen.
        controller.popBackStack(AppScreen.OnboardingFlow.TalroNiaInfoScreen.INSTANCE, null)
    }
}
