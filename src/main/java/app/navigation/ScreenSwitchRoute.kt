/*
 * Reports MainScreen through setScreen, then calls DocumentHelpers.playAnimatorsTogether with a
 * mask, the composer, origin ComposableSingletonsB, the router and onClose.
 */
package app.navigation

import c6.NavBackStackEntry
import app.dnie.util.DocumentHelpers
import j0.Composer
import app.ui.error.NavigationOrigin
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter

class ScreenSwitchRoute(
    private val changedFlags: Int,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    private val setScreen: (AppScreen) -> Unit
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        // This runs during composition, so every composition of this destination reports
        // MainScreen again.
        setScreen(Screen.Group.MainScreen)
        val screenOrigin = NavigationOrigin.ComposableSingletonsB
        // Bits 22–24 of changedFlags become bits 1–3, ORed with 576: 0x1C00000 gives 590, and 0
        // gives 576.
        DocumentHelpers.playAnimatorsTogether(
            changedFlags shr 21 and 14 or 576,
            composer,
            screenOrigin,
            navigatorManager,
            onClose
        )
    }
}
