/*
 * Renders AuthLocalSourceAlternativeView as navigation content with the router, a null third
 * argument and a close action. It implements the composable AnimatedVisibilityScope extension
 * type, so it fits any slot of that type.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.authlocal.AuthLocalSourceAlternativeView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class ActionRememberScreenB(
  private val navigatorManager: NavigationRouter,
  private val onClose: () -> Unit,
) : @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Reuses one ExecuteAction across recompositions as long as onClose stays the same reference.
    val action = remember(onClose) { ExecuteAction(onClose) }
    AuthLocalSourceAlternativeView(
      NavigationOrigin.ComposableSingletonsB,
      navigatorManager,
      null,
      action
    )
  }
}
