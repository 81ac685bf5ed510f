package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cert.email.EmailValidationContent
import app.ui.error.showDialog
import app.onboarding.NavigationRouter

class ScreenContentWrapper(
    flags: Int,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    private val setScreen: (AppScreen) -> Unit,
) {

    @Composable
    fun content() {

        // Runs on every recomposition, so EmailCheckScreen is reported again each time this
        // content redraws.
        setScreen(AppScreen.OnboardingFlow.EmailCheckScreen.INSTANCE)
        // Keyed on onClose, so the wrapper is rebuilt only when a different onClose is passed.
        val onClick = remember(onClose) { ActionWrapperD(onClose) }
        showDialog { EmailValidationContent(onClick, navigatorManager, navigatorManager.defaultParams.email) }
    }
}
