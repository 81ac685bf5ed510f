package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cert.email.EmailValidationContent
import app.ui.error.showDialog
import app.onboarding.NavigationRouter

/**
 * The emailCheck route's content. sceneFinished is the route's step on (to the confirmed email); the
 * email check itself shows only a close, as the request goes on from the email's link.
 */
class ScreenContentWrapper(
    flags: Int,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    private val setScreen: (AppScreen) -> Unit,
    sceneFinished: () -> Unit,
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
