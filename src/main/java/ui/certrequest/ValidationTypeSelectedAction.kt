/*
 * Handles an option tap by storing the chosen appointment type's name in the shared navigation
 * params and clearing forDownload, then opening the terms and conditions screen.
 */
package ui.certrequest

import app.model.AppointmentType
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class ValidationTypeSelectedAction(
    private val navigatorManager: NavigationRouter,
) : (AppointmentType) -> Unit {
    override fun invoke(validationType: AppointmentType) {
        NavigationRouter.defaultParams.validationTypeName = validationType.name
        NavigationRouter.defaultParams.forDownload = false
        navigatorManager.navigate(
            AppScreen.OnboardingFlow.TermsAndConditionsScreen.INSTANCE,
        )
    } // invoke
} // ValidationTypeSelectedAction
