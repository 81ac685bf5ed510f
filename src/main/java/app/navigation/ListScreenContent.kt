package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.eldaren.EldaRenSuccessScreenLambda
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * Navigation content that sets the current screen to the certificate-import-success screen
 * and then shows [ErrorReporter.showErrorScreen] with the [NavigationOrigin.Default] origin.
 */
class ListScreenContent(
    private val screenSetter: (AppScreen) -> Unit,
    private val navigator: NavigationRouter,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The screen is set to import-success before ErrorReporter's screen is composed. Both
        // steps run again on every recomposition of this destination.
        screenSetter(AppScreen.CertificateImportFlow.CertificateImportSuccessScreen.INSTANCE)
        EldaRenSuccessScreenLambda(navigator, onBack, NavigationOrigin.Default)
    }
}
