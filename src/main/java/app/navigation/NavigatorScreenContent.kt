/*
 * Wraps showEldaRenPassword as a navigation destination whose constructor values stay fixed for
 * the lifetime of the instance.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.eldaren.showEldaRenPassword
import app.ui.error.NavigationOrigin
import eldaren.tasks.CertificateImportViewModel
import app.onboarding.NavigationRouter

/**
 * Navigation content that shows [showEldaRenPassword] with the [NavigationOrigin.Default] origin.
 */
class NavigatorScreenContent(
    private val navigationState: CertificateImportViewModel,
    private val navigator: NavigationRouter,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // onBack is passed straight through with no remember wrapper, so the callee gets the exact
        // lambda this object was built with.
        showEldaRenPassword(navigationState, navigator, onBack, NavigationOrigin.Default)
    }
}
