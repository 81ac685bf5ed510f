package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.eldaren.ExpiredCertScreenWrapper
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * Navigation content that sets the current screen to the certificate-import-expired screen
 * and then shows [CrashLogger.showErrorScreen] with the [NavigationOrigin.Default] origin.
 */
class ScreenContentFactory(
    private val screenSetter: (AppScreen) -> Unit,
    private val navigator: NavigationRouter,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // The current screen is set before the error screen is composed, so readers see the
        // expired screen during that composition. Both steps repeat on every recomposition.
        screenSetter(AppScreen.CertificateImportFlow.CertificateImportExpiredScreen.INSTANCE)
        ExpiredCertScreenWrapper(NavigationOrigin.Default, navigator, onClose)
    }
}
