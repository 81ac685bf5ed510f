package app.tac.effects

import app.model.AppointmentType
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import onboarding.OnboardingType

/**
 * Accept-and-continue action of the terms screen: opens the first data screen of the request.
 * Representatives start on their own screens, the DNI one for a video call and the company NIF one
 * otherwise, in the order FlowSteps numbers them; everyone else starts on the DNI/NIE form.
 */
class AcceptAndContinueClick(
    private val navigatorManager: NavigationRouter
) : () -> Unit {
    override fun invoke() {
        val params = NavigationRouter.defaultParams
        navigatorManager.navigate(
            when {
                OnboardingType.parse(params.onBoardingTypeName) != OnboardingType.REPRESENTATIVE ->
                    AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE
                AppointmentType.parse(params.validationTypeName) == AppointmentType.VIDEOCALL ->
                    AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE
                else -> AppScreen.OnboardingFlow.InsertNifRausScreen.INSTANCE
            }
        )
    }
}
