/*
 * Shows FlowSteps, passing it the navigator and InsertDniRausScreen.
 */
package app.request.ui

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

class TopBarContent internal constructor(private val navigator: NavigationRouter) {

	@Composable
	operator fun invoke() {
			FlowSteps(navigator, AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE)
	}
}
