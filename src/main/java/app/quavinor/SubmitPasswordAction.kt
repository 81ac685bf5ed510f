package app.quavinor

import app.appointment.CertificateViewModelBase
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import androidx.compose.runtime.MutableState

// Guarda el texto introducido y, si es válido, guarda la versión recortada y navega al formulario de correo
class SubmitPasswordAction(val text: MutableState<String>, val controller: NavigationRouter, val model: CertificateViewModelBase) : () -> Unit {
    override fun invoke() {
        // Untrimmed text is stored before isExpanded() is checked.
        model.setEmail(text.value)
        if (model.isExpanded()) {
            val trimmedText = text.value.trim()
            // The trimmed form goes only into the shared defaultParams, so it outlives this
            // screen.
            NavigationRouter.defaultParams.lastName = trimmedText
            controller.navigate(AppScreen.OnboardingFlow.InsertEmailFormScreen.INSTANCE)
        }
    }
}
