/*
 * Exit transition for forward navigation: slides the old destination out horizontally to
 * NumberNegatedInt of its full width. With width 1080 it ends at x = -1080, beyond the left edge.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
internal object NavHostExitTransition : (AnimatedContentScope<NavBackStackEntry>) -> ExitTransition {
  override fun invoke(it: AnimatedContentScope<NavBackStackEntry>): ExitTransition =
    slideOutHorizontally(targetOffsetX = NumberNegatedInt)
}
