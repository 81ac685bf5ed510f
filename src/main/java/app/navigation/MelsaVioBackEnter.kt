/*
 * Slides the revealed screen in from the left, mirroring MelsaVioForwardExit so a pop reverses a
 * forward move.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

object MelsaVioBackEnter : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * Back enter transition of MelsaVioScreen. NegateIntE negates offsets.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // Width 1080 gives a start offset of -1080, and the slide ends at 0.
        return slideInHorizontally(initialOffsetX = NegateIntE)
    }

}
