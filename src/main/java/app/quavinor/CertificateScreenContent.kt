/*
 * Composable wrapper that draws the shared step indicator with the SMS step as its screen, using
 * the caller's router.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator

@Composable
// Muestra FlowStepsIndicator para la pantalla de SMS
fun CertificateScreenContent(controller: NavigationRouter) {
    // ProgressContent makes the same call, but passes InsertEmailFormScreen instead.
    FlowStepsIndicator(controller, AppScreen.OnboardingFlow.FillInSmsScreen.INSTANCE)
}
