/*
 * Submits the entered PIN as the view model's token; a null or false isConnected leaves the field
 * and navigation untouched.
 */
package app.quavinor

import app.appointment.CertificateViewModelBase
import app.onboarding.NavigationRouter
import androidx.compose.runtime.MutableState
import app.navigation.AppScreen

class SubmitPinAction(
    private val pinText: MutableState<String>,
    private val repository: NavigationRouter,
    private val viewModel: CertificateViewModelBase,
) : () -> Unit {
    override fun invoke() {
        viewModel.setToken(pinText.value)
        if (viewModel.isConnected() == true) {
            // Copied before the field is cleared, otherwise the shared pin would be empty.
            NavigationRouter.defaultParams.pin = pinText.value.trim()
            pinText.value = ""
            repository.navigate(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE)
        }
    }
}
