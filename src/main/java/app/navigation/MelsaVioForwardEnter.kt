/*
 * Slides a newly pushed screen in from the right; the scope is ignored, so every forward move
 * looks the same.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

object MelsaVioForwardEnter : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    /**
     * Forward enter transition of MelsaVioScreen. IntValueA keeps offsets unchanged.
     */
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // Width 1080 means the slide starts at x = 1080 and ends at 0.
        return slideInHorizontally(initialOffsetX = IntValueA)
    }

}
