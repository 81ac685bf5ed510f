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
     * The form is copied into the navigation params first. InsertLastNameFormScreen is then
     * always navigated to.
     */
    override fun invoke() {
        syncNavigatorState(navigatorManager, viewModel)
        navigatorManager.navigate(AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE)
    }
}
