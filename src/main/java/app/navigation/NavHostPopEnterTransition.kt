/*
 * Enter transition used when popping back: the returning destination slides in horizontally from
 * the offset that NegateIntA computes from the full width, then settles at x = 0.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
internal object NavHostPopEnterTransition : (AnimatedContentScope<NavBackStackEntry>) -> EnterTransition {
  override fun invoke(it: AnimatedContentScope<NavBackStackEntry>): EnterTransition =
    slideInHorizontally(initialOffsetX = NegateIntA)
}
