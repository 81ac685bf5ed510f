package app.quavinor

import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import functions.NoArgFunction

class OpenDialogAction(
    private val repository: NavigationRouter,
) : NoArgFunction {
    override fun invoke() {
        // Passes null params, so the form screen receives no arguments from here.
        repository.navigate(AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE, params = null)
    }
}
