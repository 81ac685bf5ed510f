package app.eldaren

import androidx.compose.runtime.Composable

import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

/**
 * Shows the flow steps at INSERT_PKI, not the password screen's INSERT_PASSWORD.
 */
class TopBarLambda(val navigatorManager: NavigationRouter): () -> Unit {
    @Composable
    override fun invoke() {
        FlowSteps(
            navigatorManager = navigatorManager,
            flowStep = StepSelected.INSERT_PKI
        )
    }
}
