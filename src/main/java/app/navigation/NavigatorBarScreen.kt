package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.office.ui.NecessaryDocsScreen
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class NavigatorBarScreen(
  private val navigatorManager: NavigationRouter,
) {
  /**
   * Never calls setScreen, so the AppScreen last reported by another destination stays in place.
   */
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    NecessaryDocsScreen(navigatorManager,true, NavigationOrigin.ComposableSingletonsC)
  }
}
