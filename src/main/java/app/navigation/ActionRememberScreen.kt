/*
 * Renders CrashLoggerView as navigation content. Because the class implements the composable
 * AnimatedVisibilityScope extension type, an instance can be passed directly wherever such content
 * is expected.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.crashlogger.CrashLoggerView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class ActionRememberScreen(
  private val navigatorManager: NavigationRouter,
  private val onClose: () -> Unit,
) : @Composable AnimatedVisibilityScope.(NavBackStackEntry) -> Unit {
  @Composable
  override fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Keyed on onClose, so the RunAction wrapper is rebuilt only when the callback reference
    // changes.
    val action = remember(onClose) { RunAction(onClose) }
    CrashLoggerView(NavigationOrigin.ComposableSingletonsB,navigatorManager, null, action)
  }
}
