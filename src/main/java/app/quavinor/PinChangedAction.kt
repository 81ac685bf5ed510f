/*
 * Pushes the PIN field's text into the certificate model and returns early unless isEnabled()
 * holds. Otherwise it stores the trimmed PIN in NavigationRouter's shared defaultParams and
 * navigates to one of two screens.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase
import app.onboarding.NavigationRouter
import app.navigation.AppScreen

class PinChangedAction(
    private val pinField: MutableState<String>,
    private val viewModel: NavigationRouter,
    private val pinValue: CertificateViewModelBase
) : () -> Unit {
    override fun invoke() {
        // Receives the untrimmed text; only the session copy written below is trimmed.
        pinValue.setUserId(pinField.value)
        if (!pinValue.isEnabled()) {
            return
        }
        val router = viewModel
        // Read through the type rather than the router instance, so any code reading
        // NavigationRouter.defaultParams sees the PIN written here.
        val session = NavigationRouter.defaultParams
        // The session keeps the trimmed PIN, and fromDorraRex picks the next screen.
        session.pin = pinField.value.trim()
        if (session.fromDorraRex) {
            router.navigate(AppScreen.DorraRexFlow.DorraRexLastStepScreen.INSTANCE)
        } else {
            router.navigate(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
        }
    }
}
