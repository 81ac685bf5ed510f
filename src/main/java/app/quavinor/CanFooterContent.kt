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
        // This shows the phone-number step, not the CAN step, as the current position.
        FlowSteps(
            cardInfo,
            AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE,
        )
    }
}
