/*
 * Hosts CertificatesListView as a navigation destination with a back callback and the router.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.brarelor.CertificatesListView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * Navigation content that shows [CertificatesListView].
 */
class ScreenWithBackContent(
    private val navigator: NavigationRouter,
    private val onBack: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // remember(onBack) reuses one OnBackInvoker until onBack is replaced, giving the list view
        // a stable close callback.
        val backCallback = remember(onBack) { OnBackInvoker(onBack) }
        // Only three parameters are named, so any other CertificatesListView parameters fall back
        // to their defaults.
        CertificatesListView(navigatorManager = navigator, onClose = backCallback, origin = NavigationOrigin.ComposableSingletonsC)
    }
}
