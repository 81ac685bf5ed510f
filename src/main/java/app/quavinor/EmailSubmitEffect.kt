package app.quavinor

import androidx.compose.runtime.MutableState
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.appointment.CertificateViewModelBase

/**
 * This does nothing until the view model reports isConnected(). The email is trimmed before it is
 * stored in the shared params, and associateEmail copies the valid flag.
 */
fun EmailSubmitEffect(
    viewModel: CertificateViewModelBase,
    navigatorManager: NavigationRouter,
    emailState: MutableState<String>,
    validState: MutableState<Boolean>
) {
    if (viewModel.isConnected()) {
        viewModel.setOfflineMode(false)
        val email = emailState.value.trim()
        NavigationRouter.defaultParams.email = email
        NavigationRouter.defaultParams.associateEmail = validState.value
        navigatorManager.navigate(screen = AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE)
    }
}
