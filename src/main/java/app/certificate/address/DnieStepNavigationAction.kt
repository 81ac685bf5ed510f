package app.certificate.address

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class DnieStepNavigationAction(
    private val controller: NavigationRouter
) : () -> Unit {

    override fun invoke() {
        // In demo mode the flow jumps to the no-data screen instead of going back.
        if (NavigationRouter.appConfig.isDemoMode) {
            controller.navigateToNoData()
        } else {
            controller.popBackStack(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE, true)
        }
    }
}
