package app.quavinor

import app.appointment.CertificateViewModelBase
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

/**
 * The PIN screen's continue: the PIN is checked (setPin; isEmpty() reports it valid), a valid one is
 * kept in the params for the card read and the card's last step follows.
 */
fun CertificateViewModelBase.continueWithPin(pin: String, navigator: NavigationRouter) {
    setPin(pin)
    if (isEmpty()) {
        NavigationRouter.defaultParams.pin = pin
        navigator.navigate(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE)
    }
}
