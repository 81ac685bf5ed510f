/*
 * Composable lambda that draws the flow-step indicator for the given navigator, with
 * InsertPinScreen as its screen argument.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator

class FooterContent(
    private val navigator: NavigationRouter,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        FlowStepsIndicator(navigator, AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
    }
}
