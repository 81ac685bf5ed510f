/*
 * Hosts TalroNiaInfoView as a navigation destination, passing the click callback as its close
 * action.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.office.ui.TalroNiaInfoView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * Navigation content that shows [TalroNiaInfoView].
 */
class ScreenWithActionContent(
    private val onClick: () -> Unit,
    private val navigator: NavigationRouter,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // OnRetryInvoker only forwards to onClick; remember keeps the same wrapper until onClick
        // changes.
        val clickCallback = remember(onClick) { OnRetryInvoker(onClick) }
        // Named arguments are used here, so any other TalroNiaInfoView parameters take their
        // defaults.
        TalroNiaInfoView(onClose = clickCallback, navigatorManager = navigator, origin = NavigationOrigin.ComposableSingletonsB)
    }
}
