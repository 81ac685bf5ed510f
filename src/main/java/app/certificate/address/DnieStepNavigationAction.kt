package app.certificate.address

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class DnieStepNavigationAction(
    private val controller: NavigationRouter
) : () -> Unit {

    override fun invoke() {
        // In demo mode the flow jumps to the no-data screen instead of the last step.
        if (NavigationRouter.appConfig.isDemoMode) {
            controller.navigateToNoData()
        } else {
            controller.navigate(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE, null)
        }
    }
}
