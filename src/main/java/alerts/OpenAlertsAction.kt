package alerts

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class OpenAlertsAction(
    private val navigatorManager: NavigationRouter
) : () -> Unit {
    /**
     * Opens the new-alert screen without popping any entry. The router params are left unchanged.
     */
    override operator fun invoke() {
        navigatorManager.navigate(
            AppScreen.AlertFlow.NewAlertScreen.INSTANCE,
            null
        )
    }
}
