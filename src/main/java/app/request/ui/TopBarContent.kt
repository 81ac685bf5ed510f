package app.request.ui

import androidx.compose.runtime.Composer
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

/**
 * Top bar for the request flow. It always shows the insert-DNI RAUS screen.
 */
class TopBarContent internal constructor(private val navigator: NavigationRouter) : (Composer, Int) -> Unit {

	override operator fun invoke(composer: Composer, lifecycleState: Int) {
		// Skip recomposition when nothing changed
		if ((lifecycleState and 0xb) == 2 && composer.skipping) {
			composer.skipToGroupEnd()
		} else {
			// The screen passed is fixed, so this bar never reflects another screen.
			FlowSteps(navigator, AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE, composer, 56)
		}
	}
}
