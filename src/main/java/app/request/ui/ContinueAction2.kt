package app.request.ui

import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.raus.RausState

/**
 * Continues to the last name form.
 */
class ContinueAction2(
    private val navigatorManager: NavigationRouter,
    private val viewModel: RausState,
) : () -> Unit {
    /**
     * navigateToRouteIfPresent runs first with the view model. InsertLastNameFormScreen is then
     * always navigated to.
     */
    override fun invoke() {
        navigatorManager.navigateToRouteIfPresent(viewModel)
        navigatorManager.navigate(AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE)
    }
}
