package app.request.ui

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class ContinueAction internal constructor(private val navigator: NavigationRouter) : () -> Unit {

	override operator fun invoke() {
		// Returns to the insert-DNI RAUS screen by popping the back stack.
		navigator.popBackStack(AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE, null)
	}
}
