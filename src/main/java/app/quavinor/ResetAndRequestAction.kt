package app.quavinor

import app.appointment.PaymentViewModelBase
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

// Vacía el mensaje y vuelve a la pantalla de SMS
class ResetAndRequestAction(val form: PaymentViewModelBase, val controller: NavigationRouter) : () -> Unit {
    override fun invoke() {
        // The message is blank before popBackStack runs, so the SMS screen never sees the old one.
        form.setMessage("")
        controller.popBackStack(AppScreen.OnboardingFlow.FillInSmsScreen.INSTANCE, null)
    }
}
