/*
 * Exit animation used when popping. The screen slides right until its offset equals its full
 * width, since ToInt keeps 1080 as 1080.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object PopExitTransition : (AnimatedContentScope<NavBackStackEntry>) -> ExitTransition {
      override operator fun invoke(
          scope: AnimatedContentScope<NavBackStackEntry>,
      ): ExitTransition = slideOutHorizontally(targetOffsetX = ToInt)
  }
