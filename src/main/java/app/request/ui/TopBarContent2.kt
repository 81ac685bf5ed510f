/*
 * Keeps the navigation router and, when run as a composable, draws FlowSteps for the NIF screen
 * route; invoke takes no arguments, so it can be called from a plain composable lambda.
 */
package app.request.ui

import androidx.compose.runtime.Composable
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.onboarding.NavigationRouter
import app.navigation.AppScreen

/**
 * Flow steps of the NIF screen.
 */
class TopBarContent2(private val navigatorManager: NavigationRouter) {
    @Composable
    operator fun invoke() {
        FlowSteps(
            navigatorManager = navigatorManager,
            route = AppScreen.OnboardingFlow.InsertNifRausScreen.INSTANCE,
        )
    }
}
