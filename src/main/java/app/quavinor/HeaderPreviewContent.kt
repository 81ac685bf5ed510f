/*
 * A callable composable that draws the flow step indicator for the given router, positioned at
 * InsertCertificatePasswordScreen. It keeps no state beyond the router reference.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator

class HeaderPreviewContent(val viewModel: NavigationRouter) {
    @Composable
    operator fun invoke() {
        FlowStepsIndicator(
            viewModel,
            AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE,
        )
    }
}
