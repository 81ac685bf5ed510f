/*
 * Shows the new-alert destination: each composition reports NewAlertScreen as the current
 * AppScreen, then renders NewAlertScreen with the alert view model, the router and a close action.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import alerts.NewAlertScreen
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import ui.alert2.AlertViewModel

internal class ActionButtonScreen(
  private val setScreen: (AppScreen) -> Unit,
  private val uiState: AlertViewModel,
  private val navigatorManager: NavigationRouter,
  private val onClose: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    setScreen(AppScreen.AlertFlow.NewAlertScreen.INSTANCE)
    // Keyed on onClose, so one InvokeAction survives recompositions until a different onClose
    // reference arrives.
    val action = remember(onClose) { InvokeAction(onClose) }
    NewAlertScreen(uiState,navigatorManager,action, NavigationOrigin.ComposableSingletonsA)
  }
}
