/*
 * Launcher placeholder destination: each composition reports DummyLauncherScreen as the current
 * AppScreen, then renders DummyView with a fixed navigation origin.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ui.error.NavigationOrigin
import dummyview.DummyView

internal class ProgressScreen(
  private val setScreen: (AppScreen) -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    setScreen(AppScreen.MainScreen.DummyLauncherScreen.INSTANCE)
    DummyView(origin = NavigationOrigin.ComposableSingletonsD)
  }
}
