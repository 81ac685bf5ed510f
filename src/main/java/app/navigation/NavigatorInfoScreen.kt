package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.evvelio.EvveLioView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class NavigatorInfoScreen(
  private val setScreen: (AppScreen) -> Unit,
  private val navigatorManager: NavigationRouter,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Runs on every recomposition, not once per entry, so setScreen must tolerate repeated calls
    // with the same EvveLioScreen value.
    setScreen(AppScreen.MainScreen.EvveLioScreen.INSTANCE)
    EvveLioView(navigatorManager = navigatorManager, origin = NavigationOrigin.ComposableSingletonsD)
  }
}
