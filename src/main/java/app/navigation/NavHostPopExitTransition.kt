/*
 * Exit transition used when popping back: the leaving destination slides out horizontally toward
 * the offset IntValueB derives from its full width. It has the same shape as NavHostExitTransition
 * and differs only in the offset function.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope as AnimatedContentScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

@OptIn(ExperimentalAnimationApi::class)
internal object NavHostPopExitTransition : (AnimatedContentScope<NavBackStackEntry>) -> ExitTransition {
  override fun invoke(it: AnimatedContentScope<NavBackStackEntry>): ExitTransition =
    slideOutHorizontally(targetOffsetX = IntValueB)
}
