/*
 * Shows the language destination: reports LanguageScreen as the current AppScreen, then renders
 * languageView with the router and a fixed origin.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.base.state.languageView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class NavigatorSecondScreen(
  private val setScreen: (AppScreen) -> Unit,
  private val navigatorManager: NavigationRouter,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Called during composition, so it fires again on each recomposition.
    setScreen(AppScreen.MainScreen.LanguageScreen.INSTANCE)
    languageView(navigatorManager = navigatorManager, origin = NavigationOrigin.ComposableSingletonsD)
  }
}
