/*
 * Shows the alerts-list destination: each composition first reports AlertsListScreen as the
 * current AppScreen, then renders AlertsListView with the alert view model, the router and onNext.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import alerts.AlertsListView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import ui.alert2.AlertViewModel

internal class ActionButtonScreenB(
  private val setScreen: (AppScreen) -> Unit,
  private val uiState: AlertViewModel,
  private val navigatorManager: NavigationRouter,
  private val onNext: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Runs during composition, so it repeats on every recomposition of this destination.
    setScreen(AppScreen.AlertFlow.AlertsListScreen.INSTANCE)
    AlertsListView(uiState,navigatorManager,onNext, NavigationOrigin.ComposableSingletonsA)
  }
}
