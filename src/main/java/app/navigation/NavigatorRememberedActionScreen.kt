/*
 * Renders AuthLocalSourceView as navigation content with the router, a null third argument and a
 * close action. As an implementation of the composable AnimatedVisibilityScope extension type, an
 * instance can be used directly as destination content.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.authlocal.AuthLocalSourceView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class NavigatorRememberedActionScreen(
  private val navigatorManager: NavigationRouter,
  private val onClose: () -> Unit,
) : @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Keyed on onClose, so the wrapper is rebuilt only for a new callback reference.
    val action = remember(onClose) { CallAction(onClose) }
    AuthLocalSourceView(
      NavigationOrigin.ComposableSingletonsB,
      navigatorManager,
      null,
      action
    )
  }
}
