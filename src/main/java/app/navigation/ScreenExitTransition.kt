/*
 * Exit animation for forward navigation. NegateInt moves the outgoing screen left to minus its
 * full width, matching ScreenEnterTransition's entry from the right.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object ScreenExitTransition : (AnimatedContentScope<NavBackStackEntry>) -> ExitTransition {
      override operator fun invoke(
          scope: AnimatedContentScope<NavBackStackEntry>,
      ): ExitTransition = slideOutHorizontally(targetOffsetX = NegateInt)
  }
