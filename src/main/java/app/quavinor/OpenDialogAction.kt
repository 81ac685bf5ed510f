/*
 * Navigates the router to the onboarding DNI insert form screen, passing null for popUpToRoute.
 */
package app.quavinor

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

class OpenDialogAction(
    private val repository: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        repository.navigate(AppScreen.OnboardingFlow.InsertDniFormScreen.INSTANCE, popUpToRoute = null)
    }
}
