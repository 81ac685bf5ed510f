/*
 * Navigation content for the Home route: each composition first reports Home as the current screen
 * to the activity, then draws HomeView with the alerts state and the callbacks this object was
 * built with.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.home.HomeView
import app.home.alert.AlertsState
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class AlertsComposable(
  private val setScreen: (AppScreen) -> Unit,
  private val viewModel: AlertsState,
  private val navigatorManager: NavigationRouter,
  private val filePicker: () -> Unit,
  private val onClose: () -> Unit,
  private val onLogsShare: (String) -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Reported on every recomposition, so the activity knows Home is shown when back is pressed.
    setScreen(AppScreen.MainScreen.HomeScreen.INSTANCE)
    // HomeView gets every callback as given, plus the ComposableSingletonsD origin, which the Help
    // and FAQ routes also pass.
    HomeView(viewModel, navigatorManager, filePicker, onClose, onLogsShare, NavigationOrigin.ComposableSingletonsD)
  }
}
