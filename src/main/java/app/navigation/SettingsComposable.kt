/*
 * Reports AppScreen.MainScreen.FaqsScreen to the activity and draws FaqsScreen, passing the router
 * and the ComposableSingletonsD origin straight through.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import faqs.FaqsScreen

internal class SettingsComposable(
  private val setScreen: (AppScreen) -> Unit,
  private val navigatorManager: NavigationRouter,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Runs on every recomposition, like the other main-screen routes.
    setScreen(AppScreen.MainScreen.FaqsScreen.INSTANCE)
    FaqsScreen(navigatorManager = navigatorManager, origin = NavigationOrigin.ComposableSingletonsD)
  }
}
