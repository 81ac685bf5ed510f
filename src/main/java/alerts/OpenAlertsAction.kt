package alerts

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class OpenAlertsAction(
    private val navigatorManager: NavigationRouter
) : () -> Unit {
    /**
     * Opens the new-alert flow with no flags. The router params are left unchanged.
     */
    override operator fun invoke() {
        navigatorManager.spawnActivityFlow(
            home = AppScreen.AlertFlow.NewAlertScreen.INSTANCE,
            flags = null
        )
    }
}
