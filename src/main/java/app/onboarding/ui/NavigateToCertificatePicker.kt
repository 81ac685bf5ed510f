/*
 * Callable that sends the router to the validation type picker screen, with the route string to
 * pop back to.
 */
package app.onboarding.ui

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

internal class NavigateToCertificatePicker(
    private val navigatorManager: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        navigatorManager.navigate(
            screen = AppScreen.OnboardingFlow.ValidationTypePickerScreen.INSTANCE,
            popUpToRoute = "certificateTypePicker",
        )
    }
}
