package app.quavinor

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

@Composable
// Muestra FlowStepsIndicator para la pantalla del formulario de correo
fun ProgressContent(controller: NavigationRouter) {
    // The step is fixed to InsertEmailFormScreen, whatever route the controller holds.
    FlowSteps(controller, AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE)
}
