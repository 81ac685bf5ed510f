/*
 * Renders NavigatorCloseScreen with origin Alternate, the router, onClose, a null argument and 1
 * as the second value.
 */
package app.navigation

import c6.NavBackStackEntry
import g8.NavigatorCloseScreen
import j0.Composer
import app.ui.error.NavigationOrigin
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter

class NavigatorRoute(
    private val changedFlags: Int,
    private val navigationManager: NavigationRouter,
    private val onClose: () -> Unit
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        it: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        // Bits 22–24 of changedFlags land in bits 7–9, ORed with 0x1040: 0x1C00000 gives 0x13C0,
        // and 0 gives 0x1040.
        NavigatorCloseScreen(
            changedFlags shr 15 and 0x380 or 0x1040,
            1,
            composer,
            NavigationOrigin.Alternate,
            navigationManager,
            null,
            onClose
        )

    }
}
