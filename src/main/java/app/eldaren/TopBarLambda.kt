package app.eldaren

import androidx.compose.runtime.Composable

import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

/**
 * Shows the flow steps at the summary (certificate) step, not the password screen's.
 */
@Composable
fun TopBarLambda(state: NavigationRouter) {
        FlowSteps(
            navigatorManager = state,
            route = AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE
        )
}
