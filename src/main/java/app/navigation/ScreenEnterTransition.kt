/*
 * Enter animation for forward navigation. The new screen starts one full width to the right and
 * slides into place, for example from x = 1080 to 0 in a container 1080 pixels wide.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

/** Screen animations */
object ScreenEnterTransition : (AnimatedContentScope<NavBackStackEntry>) -> EnterTransition {
      override operator fun invoke(
          scope: AnimatedContentScope<NavBackStackEntry>,
      ): EnterTransition = slideInHorizontally(initialOffsetX = { fullWidth -> fullWidth })
  }
