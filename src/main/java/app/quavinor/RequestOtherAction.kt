package app.quavinor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

// Vuelve a la pantalla de dirección de pago
class RequestOtherAction(val controller: NavigationRouter) : () -> Unit {
    override fun invoke() {
        // Always pops to PaymentAddressScreen, whatever the current route is.
        controller.popBackStack(AppScreen.CertificateFlow.PaymentAddressScreen.INSTANCE, null)
    }
}
