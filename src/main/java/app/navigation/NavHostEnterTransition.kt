/*
 * Enter transition for forward navigation: slides the new destination in horizontally, with
 * NumberIntValue turning the full width into the start offset. For example, width 1080 starts at x
 * = 1080, off the right edge.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
internal object NavHostEnterTransition : (AnimatedContentScope<NavBackStackEntry>) -> EnterTransition {
  override fun invoke(it: AnimatedContentScope<NavBackStackEntry>): EnterTransition =
    slideInHorizontally(initialOffsetX = NumberIntValue)
}
