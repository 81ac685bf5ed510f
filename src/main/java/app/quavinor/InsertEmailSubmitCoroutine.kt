/*
 * Submits the email form, but only while the form view model reports an active session. It
 * disables sync, then writes the trimmed email and the accepted flag into the router's shared
 * default parameters, and finally navigates to the email check screen.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

suspend fun InsertEmailSubmitCoroutine(
    formViewModel: CertificateViewModelBase,
    viewModel: NavigationRouter,
    emailState: MutableState<String>,
    acceptedState: MutableState<Boolean>
) {
    if (formViewModel.isSessionActive()) {
        formViewModel.setSyncEnabled(false)
        val params = NavigationRouter.defaultParams
        params.email = emailState.value.trim()
        params.associateEmail = acceptedState.value
        viewModel.navigate(AppScreen.OnboardingFlow.EmailCheckScreen.INSTANCE)
    }
}
