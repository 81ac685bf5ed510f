package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.office.ui.TalroNiaMapView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * Navigation content that shows [TalroNiaMapView] with its flag set to true.
 */
class ActionScreenContent(
    private val onBack: () -> Unit,
    private val navigator: NavigationRouter,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // remember keyed on onBack reuses one OnCloseInvoker until onBack changes. This keeps
        // TalroNiaMapView's back callback stable across recompositions.
        val backCallback = remember(onBack) { OnCloseInvoker(onBack) }
        TalroNiaMapView(null, backCallback, navigator, true, NavigationOrigin.ComposableSingletonsC)
    }
}
