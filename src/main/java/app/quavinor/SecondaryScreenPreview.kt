package app.quavinor

import androidx.compose.runtime.Composable
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowStepsIndicator

/**
 * Draws the flow step indicator for the last-name form screen step.
 */
class SecondaryScreenPreview(val viewModel: NavigationRouter) {
    @Composable
    operator fun invoke() {
        FlowStepsIndicator(
            appNav = viewModel,
            AppScreen.OnboardingFlow.InsertLastNameFormScreen.INSTANCE,
        )
    }
}
