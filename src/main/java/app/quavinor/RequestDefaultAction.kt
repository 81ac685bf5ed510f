package app.quavinor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

// Vuelve a la pantalla del formulario de correo
class RequestDefaultAction(val controller: NavigationRouter) : () -> Unit {
    override fun invoke() {
        // Always pops to InsertEmailFormScreen, whatever the current route is.
        controller.popBackStack(AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE, null)
    }
}
