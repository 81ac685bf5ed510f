package app.quavinor

import androidx.compose.runtime.Composable
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

internal class CanFooterContent(
    private val cardInfo: NavigationRouter,
) {
    @Composable
    operator fun invoke() {
        // The CAN step of the viewer's flow or the request's, as the portrait layout shows it.
        FlowSteps(
            cardInfo,
            if (NavigationRouter.defaultParams.fromDorraRex) {
                AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE
            } else {
                AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE
            },
        )
    }
}
