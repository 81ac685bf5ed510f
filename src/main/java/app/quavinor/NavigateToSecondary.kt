/*
 * No-argument callback that tells the router to navigate to InsertLastNameFormScreen, passing null
 * as the second argument.
 */
package app.quavinor

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

class NavigateToSecondary(val viewModel: NavigationRouter) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(
            AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE,
            null,
        )
    }
}
