/*
 * Renders NavigatorHostScreen with the router, origin ComposableSingletonsB and the fixed value
 * 72. The scope, the back stack entry and the per-call changed value are not read.
 */
package app.navigation

import c6.NavBackStackEntry
import j0.Composer
import app.ui.error.NavigationOrigin
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter
import app.request.ui.NavigatorHostScreen

class NavigatorHostRoute(
    private val navigatorManager: NavigationRouter
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        val screenOrigin = NavigationOrigin.ComposableSingletonsB
        NavigatorHostScreen(
            navigatorManager,
            screenOrigin,
            composer,
            72
        )
    }
}
