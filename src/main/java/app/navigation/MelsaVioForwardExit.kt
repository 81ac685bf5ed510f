/*
 * Slides the covered screen out to the left while the new screen enters from the right.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object MelsaVioForwardExit : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Forward exit transition of MelsaVioScreen. NegateIntD negates offsets.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // Width 720 gives a target of -720, so the screen ends fully off the left edge.
        return slideOutHorizontally(targetOffsetX = NegateIntD)
    }

}
