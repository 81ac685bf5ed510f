/*
 * Slides the popped screen out to the right, reversing the direction of MelsaVioForwardEnter.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object MelsaVioBackExit : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    /**
     * Back exit transition of MelsaVioScreen. The scope argument is unused.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // IntValueB returns the width, so 1080 sends the screen to x = 1080, fully off screen.
        return slideOutHorizontally(targetOffsetX = IntValueB)
    }

}
