/*
 * A callable composable that draws the flow step indicator for the given router, positioned at
 * InsertLastNameFormScreen. It keeps no state beyond the router reference.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator

class SecondaryScreenPreview(val viewModel: NavigationRouter) {
    @Composable
    operator fun invoke() {
        FlowStepsIndicator(
            navigatorManager = viewModel,
            AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE,
        )
    }
}
