/*
 * Enter animation used when popping back. The revealed screen starts one full width to the left
 * and slides into place, because NegateIntAlt turns a width of 1080 into -1080.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

object PopEnterTransition : (AnimatedContentScope<NavBackStackEntry>) -> EnterTransition {
      override operator fun invoke(
          scope: AnimatedContentScope<NavBackStackEntry>,
      ): EnterTransition =
          slideInHorizontally(initialOffsetX = NegateIntAlt)
  }
