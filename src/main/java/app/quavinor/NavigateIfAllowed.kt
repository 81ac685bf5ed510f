/*
 * If the router's shared defaultParams has fromRequestDetail set, this runs onConfirm. Otherwise
 * it navigates to InsertPhoneNumberScreen with a null second argument.
 */
package app.quavinor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class NavigateIfAllowed(val viewModel: NavigationRouter, val onConfirm: () -> Unit) : () -> Unit {
    override fun invoke() {
        if (NavigationRouter.defaultParams.fromRequestDetail) {
            onConfirm()
        } else {
            viewModel.navigate(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE, null)
        }
    }
}
